/*
 * Groups six int values, set together by the constructor and kept in public fields that callers
 * can read or change later.
 */
package com.jalvador.library.utils;

public class MKDialogConfig {
    public int mrDialogName;
    public int mrDialogLayout;
    public int mrOkButton;
    public int mrCancelButton;
    public int mrCloseButton;
    public int mrMessageText;

    /**
     * Each argument is stored unchanged in the field of the same name, with no range or zero
     * check.
     */
    public MKDialogConfig(int mrDialogName, int mrDialogLayout, int mrOkButton, int mrCancelButton, int mrCloseButton, int mrMessageText)
    {
        this.mrDialogName = mrDialogName;
        this.mrDialogLayout = mrDialogLayout;
        this.mrOkButton = mrOkButton;
        this.mrCancelButton = mrCancelButton;
        this.mrCloseButton = mrCloseButton;
        this.mrMessageText = mrMessageText;
    }
}
