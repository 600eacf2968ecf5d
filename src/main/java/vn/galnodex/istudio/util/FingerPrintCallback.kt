/*
 * Adapts BiometricPrompt's callback to OnFingerPrintListener and passes the prompt's error text to
 * onError. With a null listener, both events do nothing.
 */
package vn.galnodex.istudio.util

import androidx.biometric.BiometricPrompt
import vn.galnodex.istudio.listener.OnFingerPrintListener

// Passes a fingerprint prompt's outcome to the listener. A failed try (a finger not recognised)
// leaves the prompt open, so only success and errors are passed on.
class FingerPrintCallback(private val listener: OnFingerPrintListener?) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        listener?.onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // errString is the prompt's readable error message, passed on as a String.
        listener?.onError(errString.toString())
    }
}
