/*
 * Abstract button click handler that stores a label at construction; subclasses supply the onClick
 * action.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

public abstract class ConfirmButtonClickCallBack {

		public ConfirmButtonClickCallBack(String buttonText) {
			this.buttonText = buttonText;
		}

		private String buttonText;

		public String getButtonText() {
			return buttonText;
		}

		public abstract boolean onClick();

	}
