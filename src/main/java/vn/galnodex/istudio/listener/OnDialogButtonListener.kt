/*
 * The default bodies chain calls. A left click runs onCLickCancelButton then onClickButtonLeft,
 * and a right click runs onCLickSubmitButton then onClickButtonRight.
 */
package vn.galnodex.istudio.listener

// A dialog's buttons. Each dialog calls only the buttons it has, so every method has an empty
// default and implementations override the ones they handle. The dialogs call the left/right pair;
// callers written against the onCLick*Button or onClickButton* names get it through these defaults.
interface OnDialogButtonListener {
    /**
     * Overriding this without calling super skips both chained callbacks.
     */
    fun onLeftButtonClick() { onCLickCancelButton(); onClickButtonLeft() }
    fun onRightButtonClick() { onCLickSubmitButton(); onClickButtonRight() }
    fun onConfirmButtonClick() {}
    fun onCancelButtonClick() {}
    fun onCLickSubmitButton() {}
    fun onCLickCancelButton() {}
    fun onClickButtonLeft() {}
    fun onClickButtonRight() {}
    fun onClickButtonClose() {}
}
