/*
 * Shows album photos in a swipeable slider, rebuilding the photo list from the JSON string in the
 * "album" argument and opening at the "position" argument. prepareSlider adds one slide per photo
 * in list order, so position 3 is the fourth photo the parser returns. Auto-cycling is stopped so
 * the slider stays on the slide the user chose.
 */
package com.quavatia.aolgta.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavatia.aolgta.R;
import com.quavatia.aolgta.models.FBAlbum;
import com.quavatia.aolgta.models.FBPhoto;
import com.quavatia.aolgta.webservice.Parser;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;

public class PhotoSlideFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_fb_slides,
				container, false);

		Bundle args = getArguments();

		// Without an "album" string the slider is left empty, but the background colour is still
		// applied.
		if (args.getString("album") != null) {
			FBAlbum fbAlbum = Parser.getFBAlbumPhotos(args.getString("album"),
					new FBAlbum());

			prepareSlider(fbAlbum.getPhotos(), rootView, args.getInt("position"));

		}

		rootView.setBackgroundColor(getActivity().getResources().getColor(
				R.color.light_orange));

		return rootView;
	}

	private void prepareSlider(ArrayList<FBPhoto> photos, View rootView, int pos) {
		SliderLayout imgSlider = (SliderLayout) rootView
				.findViewById(R.id.slider);

		// Each photo's source is loaded into a centered, uncropped slide, and every slide reports
		// clicks to this fragment.
		for (FBPhoto photo : photos) {
			TextSliderView textSliderView = new TextSliderView(getActivity());
			textSliderView.image(photo.getSource())
					.setScaleType(BaseSliderView.ScaleType.CenterInside)
					.setOnSliderClickListener(this);

			imgSlider.addSlider(textSliderView);
		}

		imgSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		imgSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		imgSlider.stopAutoCycle();
		// The position is set after all slides exist, so it can point at any of them.
		imgSlider.setCurrentPosition(pos);
	}

	/**
	 * Slide clicks are received but ignored.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
	}

}
