package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.ButtonId;
import com.bravira.biometricpassportsdk.enums.ButtonState;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbButtonState;

/**
 * Holds the native struct and decodes the id and the state again on each call.
 */
public class ButtonStateArgument extends EventArgument {

    private final CbButtonState buttonState;

    /**
     * Wraps a button state returned by the SDK.
     * @param buttonState the native button state
     */
    public ButtonStateArgument(CbButtonState buttonState) {
        super(CallbackEventDataType.BUTTON_STATE);
        this.buttonState = buttonState;
    }

    /**
     * Returns the {@link ButtonId} of this {@link ButtonStateArgument}.
     */
    public ButtonId getId() { return ButtonId.fromInteger(buttonState.id); }

    /**
     * Returns the {@link ButtonState} of this {@link ButtonStateArgument}.
     */
    public ButtonState getState() { return ButtonState.fromInteger(buttonState.state); }

    @Override
    public String toString() {
        // Both enums are decoded on every call, so an unknown native value shows up here as well.
        return getClass().getSimpleName()+"("+getId()+": "+getState()+")";
    }
}
