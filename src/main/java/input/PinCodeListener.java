/*
 * Both callbacks get the whole code typed so far as a String, not the single key pressed.
 */
package input;

/**
 * Receives the PIN pad's input (PinLockView.pinListener): the code when the confirm key is
 * pressed, and the code after every other key (digit, clear, back).
 */
public interface PinCodeListener {
   void onConfirm(String pinCode);

   void onCodeChanged(String pinCode);
}
