/*
 * Lets the user pick an image for this screen and returns the typed text to the caller. Tapping
 * the xiang image starts a gallery pick with crop extras that write the result into the file
 * behind photoUri; onActivityResult then decodes that file and shows it. On the camera path, the
 * capture saves into photoUri and its result starts a crop of the same Uri. That crop returns
 * under PIC_FROM_LOCALPHOTO, so it ends in the same decode step. Back returns the etBiao text as
 * the "info" extra with RESULT_OK.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Tianjiabingliben_hb extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * The single file Uri shared by the capture, crop and decode steps. doHandlerPhoto sets it
	 * before any picker starts.
	 */
	private Uri photoUri;
	private final int PIC_FROM_CAMERA = 1;
	/**
	 * Crop results also arrive under this code, so onActivityResult handles a gallery crop and a
	 * camera crop the same way.
	 */
	private final int PIC_FROM_LOCALPHOTO = 0;
	ImageView ibZhao;
	EditText etBiao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tianjiabingliben_hb);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibZhao = (ImageView) findViewById(R.id.xiang);
		etBiao = (EditText) findViewById(R.id.etBiao);
		TextView tvShang = (TextView) findViewById(R.id.tvShang);
	
		tvMiddle.setText("病历本");
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		ibZhao.setOnClickListener(this);
		tvShang.setOnClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {
	}

	@Override
	protected void activityCreate() {
	}

	@Override
	protected void activityDestroy() {
	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibActionBack:
			Intent intent = new Intent();
			// The typed text goes back to the starter as "info" with RESULT_OK, even when it is
			// empty.
			intent.putExtra("info", etBiao.getText().toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.xiang:
			doHandlerPhoto(PIC_FROM_LOCALPHOTO);
			
			break;
		case R.id.tvShang:
			// Opens BingliXiang_hb and closes this screen without setting a result.
			startActivity(new Intent(this,BingliXiang_hb.class));
			finish();
		}

	}
	private void doHandlerPhoto(int type) {
		
		try {
			// 保存的路径
			String path = Environment.getExternalStorageDirectory() + "/upload";
			// 检查路径是否存在，如果不存在，则创建一个新的File
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			//创建一个新的文件来保存图片
			File file = new File(pathFile, "upload" + ".jpeg");
			//检查是否存在
			if (!file.exists()) {
				file.createNewFile();
			}
			//解析File为Uri
			photoUri = Uri.fromFile(file);
			if (type == PIC_FROM_LOCALPHOTO) {
				// 从相册获取
				startActivityForResult(getCropImageIntent(), PIC_FROM_LOCALPHOTO);
			} else {
				// 拍照获取
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 将Uri传入相机程序
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, PIC_FROM_CAMERA);
			}
		} catch (Exception ex) {
			LogUtil.error("处理图片出现错误");
			Toast.makeText(this, "处理图片出现错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从相册选取图片并设置剪切参数的Intent
	 */
	public Intent getCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		setIntentParams(intent);
		return intent;
	}

	/**
	 * 直接将拍照生成的Uri设置成剪切的参数
	 */
	private void cropImageUriByTakePhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		setIntentParams(intent);
		startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
	}

	/**
	 * 根据Intent设置相应的剪切参数
	 * 
	 * @param intent
	 */
	private void setIntentParams(Intent intent) {
		// Asks the cropper for a 1:1 crop scaled to 100 by 100 pixels, saved as JPEG to photoUri.
		// With return-data false, the bitmap is not sent back inside the result Intent, so
		// onActivityResult reads the file rather than the data.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns here and leaves the current image untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PIC_FROM_LOCALPHOTO:
			try {
				if (photoUri != null) {
					// The image is read from the cropped file at photoUri; the returned Intent is
					// not used.
					Bitmap bitmap = decodeUriAsBitmap(photoUri);
					ibZhao.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				 if (AppConfig.isDebug)e.printStackTrace();
			}
			break;
		case PIC_FROM_CAMERA:
			// 从相机获取
			try {
				// A camera capture is not shown directly. It goes to the crop step, whose result
				// comes back as PIC_FROM_LOCALPHOTO.
				cropImageUriByTakePhoto();
			} catch (Exception e) {
				 if (AppConfig.isDebug)e.printStackTrace();
			}
			break;
	
		}
	}

	/**
	 * 通过uri获取bitmap
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		// try-with-resources closes the stream. An IOException returns null, and decodeStream also
		// gives null for data it cannot decode; setImageBitmap then clears the image.
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			 if (AppConfig.isDebug)e.printStackTrace();
			return null;
		}
		return bitmap;
	}
}
