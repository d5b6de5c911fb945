/*
 * EditText that reports copy, cut and paste from its text context menu to an optional listener.
 * Copy and cut still run normally after the listener is told. Paste is reported and then swallowed
 * by returning false, so the default paste never happens. With no listener set, every menu item
 * goes to the default handling.
 */
package com.veldevo.platincoins.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ImportWalletEditText extends AppCompatEditText {
    private OnTextContextMenuItemListener onTextContextMenuItemListener;

    public ImportWalletEditText(Context context) {
        super(context);
    }

    public ImportWalletEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImportWalletEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextContextMenuItemListener(OnTextContextMenuItemListener onTextContextMenuItemListener) {
        this.onTextContextMenuItemListener = onTextContextMenuItemListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (onTextContextMenuItemListener != null) {
            switch (id) {
                case android.R.id.copy:
                    onTextContextMenuItemListener.onTextCopy();
                    break;
                case android.R.id.cut:
                    onTextContextMenuItemListener.onTextCut();
                    break;
                // Returning false here skips super, so this view does not insert the clipboard
                // text and the listener is the only reaction to paste.
                case android.R.id.paste:
                    onTextContextMenuItemListener.onTextPaste();
                    return false;
            }
        }

        return super.onTextContextMenuItem(id);
    }

    public interface OnTextContextMenuItemListener {
        void onTextCopy();
        void onTextCut();
        void onTextPaste();
    }
}
