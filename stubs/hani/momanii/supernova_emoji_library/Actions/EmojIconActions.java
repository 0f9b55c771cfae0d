/*
 * Stand-in for the emoji library's picker: a short row of emoji in a popup over the root view.
 * Its button opens and closes it, and a chosen emoji goes into the field at the cursor.
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class EmojIconActions implements View.OnClickListener, PopupWindow.OnDismissListener {

    /** Told when the picker opens and when it closes. */
    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    static final String[] EMOJI = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D",
            "\uD83D\uDE4F", "\u2764" };

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView button;
    private final PopupWindow popup;
    private boolean useSystemDefault;
    private KeyboardListener listener;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView button) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.button = button;
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(this);
    }

    /** Makes the button open and close the picker. */
    public void ShowEmojIcon() {
        button.setOnClickListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /** Whether the picker shows the system's own emoji. */
    public void setUseSystemEmoji(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                popup.setContentView(buildRow());
                popup.showAtLocation(rootView, Gravity.BOTTOM, 0, rootView.getHeight());
                if (listener != null) {
                    listener.onKeyboardOpen();
                }
            }
        } else {
            // An emoji view: its text replaces the selection, or goes in at the cursor.
            Editable text = editText.getText();
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            text.replace(Math.min(start, end), Math.max(start, end), ((EmojiconTextView) v).getText());
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onKeyboardClose();
        }
    }

    private View buildRow() {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xfff7f7f7);
        for (String emoji : EMOJI) {
            EmojiconTextView view = new EmojiconTextView(context);
            view.setUseSystemDefault(useSystemDefault);
            view.setText(emoji);
            view.setTextSize(28);
            view.setPadding(16, 16, 16, 16);
            view.setOnClickListener(this);
            row.addView(view);
        }
        return row;
    }
}
