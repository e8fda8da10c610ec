/*
 * Lets the user edit four text fields of a record passed in by the caller, then hands the edited
 * values back. uIViewInit copies the "bundle" extra's str1–str4 strings into the fields. Both the
 * back control and the done control return the field texts under "name", "id", "biao" and
 * "biaozhu" with RESULT_OK, so the caller gets the edits either way. Tapping the image starts a
 * gallery pick with crop settings, and onActivityResult decodes the cropped file into that image
 * view. photoUri is the state shared between these steps: doHandlerPhoto sets it before any
 * launch, and the result handlers read it.
 */
package com.daldelia.yiliaoapp.activity;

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
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Bianjibing_hb extends BaseActivity  implements View.OnClickListener{
	ImageView ibZhao;
	EditText name,idcard,biao,biaozhu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianjibing_hb);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void uIViewInit() {
		TextView tvhead=(TextView) findViewById(R.id.tvMiddle);
		TextView tvwan=(TextView) findViewById(R.id.tvWanchang);
		RelativeLayout rtab=(RelativeLayout) findViewById(R.id.ibActionBack);
		ibZhao=(ImageView) findViewById(R.id.ibZhao);
		name=(EditText) findViewById(R.id.name);
		idcard=(EditText) findViewById(R.id.id);
		biao=(EditText) findViewById(R.id.biao);
		biaozhu=(EditText) findViewById(R.id.biaozhu);
		
		tvhead.setText("编辑病历");
		rtab.setVisibility(View.VISIBLE);
		tvwan.setVisibility(View.VISIBLE);
		Intent intent=getIntent();
		// Precondition: the launching Intent must carry a Bundle under "bundle". BingliXiang_hb
		// supplies one with keys str1 to str4, in the same order as the four fields below.
		Bundle bundle=intent.getBundleExtra("bundle");
		name.setText(bundle.getString("str1"));
		idcard.setText(bundle.getString("str2"));
		biao.setText(bundle.getString("str3"));
		biaozhu.setText(bundle.getString("str4"));
		
		rtab.setOnClickListener(this);
		tvwan.setOnClickListener(this);
		ibZhao.setOnClickListener(this);
		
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
		// Back does not discard edits. It builds the same result as the done button, so the caller
		// sees the current field texts whichever way the user leaves.
		case R.id.ibActionBack:
			Intent intent=new Intent();
			intent.putExtra("name", name.getText().toString());
			intent.putExtra("id", idcard.getText().toString());
			intent.putExtra("biao", biao.getText().toString());
			intent.putExtra("biaozhu", biaozhu.getText().toString());
			// The extra keys here must match what the caller reads: BingliXiang_hb takes "name",
			// "id", "biao" and "biaozhu" from the returned extras.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tvWanchang:
			Intent intent2=new Intent();
			intent2.putExtra("name", name.getText().toString());
			intent2.putExtra("id", idcard.getText().toString());
			intent2.putExtra("biao", biao.getText().toString());
			intent2.putExtra("biaozhu", biaozhu.getText().toString());
			setResult(RESULT_OK, intent2);
			finish();
			break;
		case R.id.ibZhao:
			doHandlerPhoto(PIC_FROM_LOCALPHOTO);
			break;
		default:
			break;
		}
	}
	private Uri photoUri;
	private final int PIC_FROM_CAMERA = 1;
	/** The values 0 and 1 are also the request codes handled in onActivityResult. */
	private final int PIC_FROM_LOCALPHOTO = 0;
	@SuppressWarnings("unused")
	private void doHandlerPhoto(int type) {

		try {
			// The directory and file are created up front so that photoUri names an existing file
			// the crop or camera activity can write into.
			File f = new File(Environment.getExternalStorageDirectory(),
					"/upload");
			if (!f.exists()) {
				f.mkdirs();
			}
			// The name is fixed, so each pick overwrites the image saved by the previous one.
			File file = new File(f, "upload" + ".jpeg");
			if (!file.exists()) {
				file.createNewFile();
			}

			// photoUri must be set before getCropImageIntent runs, because setIntentParams copies
			// it into EXTRA_OUTPUT.
			photoUri = Uri.fromFile(file);
			if (type == PIC_FROM_LOCALPHOTO) {
				Intent intent = this.getCropImageIntent();
				this.startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
			} else {
				/** 拍照实现 */
				Intent takeIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(takeIntent, PIC_FROM_CAMERA);
			}
		} catch (Exception e) {
			LogUtil.error("处理图片出现错误");
			Toast.makeText(this, "处理图片出现错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks any app that handles GET_CONTENT for an image of any type, adding the crop extras so
	 * the picked image is cropped and written to photoUri.
	 */
	public Intent getCropImageIntent() {
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		this.setIntentParams(intent);
		return intent;
	}

	/**
	 * Crops the camera photo in place, because photoUri is both the source and EXTRA_OUTPUT. The
	 * result comes back under PIC_FROM_LOCALPHOTO, so the same branch that shows gallery picks
	 * displays it.
	 */
	private void cropImageUriByTakePhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		this.setIntentParams(intent);
		startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
	}

	/**
	 * Requests a square crop (aspect 1:1) scaled to 100 by 100 pixels, saved as JPEG. With
	 * return-data false, the image goes to the file at photoUri rather than into the result
	 * Intent, which is why onActivityResult reads photoUri and ignores data.
	 */
	private void setIntentParams(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100); // 输出图片大小
		intent.putExtra("outputY", 100);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // A cancelled pick or photo leaves the image as it is; otherwise the switch is on requestCode.
		 if (resultCode != RESULT_OK) {
			 return;
		 }
		 switch (requestCode) {
         // 如果是直接从相册获取
		 case PIC_FROM_LOCALPHOTO:
         try {
        	 // The picked image is read back from photoUri, the crop output file, not from the
        	 // returned Intent.
        	 if (photoUri != null) {
                 Bitmap bitmap = decodeUriAsBitmap(photoUri);
                 ibZhao.setImageBitmap(bitmap);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         break;
         // 如果是调用相机拍照时
     case PIC_FROM_CAMERA:
         try {
             // A camera result is not shown directly. It is sent through the crop step, whose
             // result returns under PIC_FROM_LOCALPHOTO.
             cropImageUriByTakePhoto();
         } catch (Exception e) {
             e.printStackTrace();
         }
         break;
     default:
         break;
     }
	}
	/**
	 * Opens the Uri through the ContentResolver, so both file and content Uris can be read, and
	 * try-with-resources closes the stream. Returns null if opening fails, or if BitmapFactory
	 * cannot decode the bytes.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){    
        Bitmap bitmap = null;    
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();    
            return null;    
        }    
        return bitmap;    
    }
}
