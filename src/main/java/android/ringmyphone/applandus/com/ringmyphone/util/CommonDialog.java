/*
 * Builds an alert dialog with a custom title, a picture, a message and a clickable body line, and
 * exposes a way to show it. The constructor creates the whole dialog at once, so the inflated
 * content view and the dialog exist before any public method runs. The picture is fetched from a
 * URL in the background and set only if it decodes. A tap on the body line runs the right-hand
 * callback, or closes the dialog when there is none.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applandus.boostmyphone.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CommonDialog {

	private static final String TAG = "CommonDialog";

	/**
	 * Built once in the constructor; showMe shows it and the body click handler may dismiss it.
	 */
	Dialog dialog;

	private String message;

	private String imgUrl;

	private String title;

	private String txtLeftButton;

	private String txtRightButton;

	public String getLeftButton() {
		return txtLeftButton;
	}

	public void setLeftButton(String leftButton) {
		this.txtLeftButton = leftButton;
	}

	public String getRightButton() {
		return txtRightButton;
	}

	public void setRightButton(String rightButton) {
		this.txtRightButton = rightButton;
	}

	ConfirmButtonClickCallBack leftButtonClickCallBack;

	ConfirmButtonClickCallBack rightButtonClickCallBack;

	Context mContext;

	/**
	 * Content view inflated in onCreateDialog. The message, body, picture and removeLogo calls all
	 * find their views in it, so none of them can run before it is inflated.
	 */
	View rootView;

	/**
	 * The right-hand callback is what the body line triggers. A null right-hand callback makes
	 * that tap close the dialog instead.
	 */
	public CommonDialog(Context context, String title, String message, String imgUrl, ConfirmButtonClickCallBack leftButtonClickCallBack, ConfirmButtonClickCallBack rightClickCallBack) {
		this.mContext = context;
		this.title = title;
		this.message = message;
		this.imgUrl = imgUrl;
		this.leftButtonClickCallBack = leftButtonClickCallBack;
		this.rightButtonClickCallBack = rightClickCallBack;
		this.dialog = onCreateDialog();
	}

	/**
	 * Inflates the content and title layouts, fills the title text, attaches the content view,
	 * then fills picture, message and body before creating the dialog. The result is both stored
	 * in the dialog field and returned.
	 */
	private Dialog onCreateDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.mContext);

		LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.common_dialog, null);
		
		// Add Custom Title...
		View title = inflater.inflate(R.layout.dialog_title, null);
		alertDialogBuilder.setCustomTitle(title);
		TextView tvTitle = (TextView)title.findViewById(R.id.tv_title);
		tvTitle.setText(this.title);
		
		alertDialogBuilder.setView(rootView);
		// These calls rely on rootView having been inflated just above.
		setImage(imgUrl);
		setMessage(this.message);

		// The body line always starts with the contact_us string; callers can replace it later
		// through setBody.
		setBody(this.mContext.getString(R.string.contact_us));

		dialog = alertDialogBuilder.create();

		return dialog;

	}

	private void setMessage(String message) {
		TextView tvPromotion = (TextView) rootView.findViewById(R.id.tv_promotion_name);
		tvPromotion.setText(message);
	}

	public void setBody(String body) {

		TextView tvSurvey = (TextView) rootView.findViewById(R.id.tv_survey);
		tvSurvey.setText(body);
		tvSurvey.setTextColor(this.mContext.getResources().getColor(R.color.white));

		// A new listener replaces any earlier one, so calling setBody again keeps one click action
		// per body line.
		tvSurvey.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (rightButtonClickCallBack == null) {
					dialog.dismiss();
				} else {
					rightButtonClickCallBack.onClick();
				}

			}

		});

	}

	private void setImage(String url) {
		// A null URL leaves the picture view as the layout defines it.
		if (url == null) {
			return;
		}
		final ImageView ivPicture = (ImageView) rootView.findViewById(R.id.iv_promotion_picture);
		// Read and decoded off the main thread; the picture stays as it is when that fails.
		new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				// try-with-resources closes the stream whether decoding succeeds or throws.
				// decodeStream returns null for data it cannot decode.
				try (InputStream in = new URL(params[0]).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e(TAG, "Exception while reading image " + params[0], e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					ivPicture.setImageBitmap(bitmap);
				}
			}

		}.execute(url);
	}

	/**
	 * Safe after construction because the dialog is already created.
	 */
	public void showMe() {
		dialog.show();
	}

	/**
	 * Hides the picture view and frees its layout space.
	 */
	public void removeLogo() {
		((ImageView) rootView.findViewById(R.id.iv_promotion_picture)).setVisibility(View.GONE);
	}
}
