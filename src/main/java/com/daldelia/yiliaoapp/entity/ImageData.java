package com.daldelia.yiliaoapp.entity;

/**
 * A picture given by its drawable resource.
 */
public class ImageData {

	public int drawableRes;

	public ImageData(int drawableRes) {
		this.drawableRes = drawableRes;
	}
}
