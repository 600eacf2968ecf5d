package vn.galnodex.istudio.listener

// A dialog's buttons. Each dialog calls only the buttons it has, so every method has an empty
// default and implementations override the ones they handle.
interface OnDialogButtonListener {
    fun onLeftButtonClick() {}
    fun onRightButtonClick() {}
    fun onConfirmButtonClick() {}
    fun onCancelButtonClick() {}
    fun onCLickSubmitButton() {}
    fun onCLickCancelButton() {}
    fun onClickButtonLeft() {}
    fun onClickButtonRight() {}
    fun onClickButtonClose() {}
}
