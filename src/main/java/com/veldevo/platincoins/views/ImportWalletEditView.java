/*
 * Builds a grid of short text boxes for typing a wallet key in fixed-size groups, plus one
 * optional box for a longer complex-key tail, and makes them behave as one input. initView lays
 * out the rows, attaches one shared TextWatcher and this view as context-menu listener to every
 * box, then replaces the boxes' input filters. setFilters must run after fillRow because it reuses
 * the length filter fillRow set. Overflow while typing, backspace into an empty box and paste are
 * routed through the watcher and parseData, and each change re-checks isStateFilled so the
 * listener hears when completeness flips; getLine reads the boxes back as one dash-separated
 * string.
 */
package com.veldevo.platincoins.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.utils.BuildUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ImportWalletEditView extends BaseCustomView implements ImportWalletEditText.OnTextContextMenuItemListener {

    public interface OnStateChangedListener {
        void onStateChange(boolean isFilled);
    }

    private static final int SYMBOLS_IN_BOX = 4;

    private static final int VIEWS_IN_ROW = 4;

    private static final char DELIMITER = '-';

    private static final char HINT_CHAR = 'x';

    /**
     * Fills the unfilled positions of a box that getLine finds shorter than expected.
     */
    private static final char UNKNOWN = '?';

    /**
     * Length of the last key box when the key length is not a multiple of four, otherwise zero;
     * with a key length of 50, say, it is 2.
     */
    private static final int SYMBOLS_IN_LAST_BOX = BuildUtils.SINGLE_KEY_LENGTH % SYMBOLS_IN_BOX;

    /**
     * Number of characters the complex key adds beyond the single key, which is also the complex
     * box's expected length.
     */
    private static final int SYMBOLS_IN_COMPLEX_KEY_BOX = BuildUtils.COMPLEX_KEY_LENGTH - BuildUtils.SINGLE_KEY_LENGTH;

    /**
     * Key boxes needed, rounding up: a 50-character key needs 13 boxes.
     */
    private static final int VIEWS_COUNT = (int) Math.ceil(BuildUtils.SINGLE_KEY_LENGTH / (double) SYMBOLS_IN_BOX);

    /**
     * Rows including a partly filled last one; 13 boxes at four per row give 4.
     */
    private static final int ALL_ROWS_COUNT = (int) Math.ceil(VIEWS_COUNT / (double) VIEWS_IN_ROW);

    /**
     * Rows holding exactly four boxes; 13 boxes give 3, so fillWalletAddressTable adds one more
     * row with a single box.
     */
    private static final int FILLED_ROWS_COUNT = (int) Math.floor(VIEWS_COUNT / (double) VIEWS_IN_ROW);

    /**
     * Matches runs of anything other than ASCII letters and digits, so pasted dashes, spaces or
     * line breaks are dropped.
     */
    private static final String REGEXP_CLEAR = "[^A-Za-z0-9]+";

    @BindView(R.id.root_table_layout)
    TableLayout rootView;

    private InputMethodManager imm;

    private ClipboardManager clipboardManager;

    /**
     * Last entry of viewList and the only box that getLine may skip when empty.
     */
    private ImportWalletEditText complexView;

    private OnStateChangedListener onStateChangedListener;

    public void setOnStateChangedListener(final OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Key boxes in reading order followed by the complex box; every index rule below (last index
     * is the complex box, the one before it is the short last key box) depends on this order.
     */
    private List<ImportWalletEditText> viewList;

    /**
     * One watcher shared by all boxes; setFocus detaches and re-attaches it around its own setText
     * calls.
     */
    private TextWatcher textWatcher;

    public ImportWalletEditView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImportWalletEditView(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initView() {
        // Must exist before fillWalletAddressTable, which adds each box to it as it is created.
        viewList = new ArrayList<>();

        // create TableRows to fill all fields
        fillWalletAddressTable();

        textWatcher = new TextWatcher() {

            // Null until the first change, so the first onTextChanged always reports the state;
            // after that the listener is called only when the filled state flips.
            private Boolean wasFilled = null;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // setFocus runs first, so the state check reads the boxes after any overflow
                // character has been moved.
                setFocus(s);
                if (onStateChangedListener != null) {
                    final boolean filled = isStateFilled();
                    if (wasFilled == null || wasFilled != filled) {
                        wasFilled = filled;
                        onStateChangedListener.onStateChange(filled);
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };

        // Runs after the table is built so the complex box, added last, also gets the watcher.
        setListeners();

        setFilters();
    }

    @Override
    public void setContent(Object... objects) {
        // nothing to do
    }

    private void fillWalletAddressTable() {
        for (int i = 0; i < FILLED_ROWS_COUNT; i++) {
            createRowAndAddToParent(VIEWS_IN_ROW, i);
        }

        // True only when the boxes do not divide evenly into rows of four.
        if (ALL_ROWS_COUNT > FILLED_ROWS_COUNT) {
            final int additionalViewsInRow = VIEWS_COUNT - (FILLED_ROWS_COUNT * VIEWS_IN_ROW);
            Timber.d("Additional boxes - %s", additionalViewsInRow);
            // Passing the real row index lets fillRow compute the right character offsets for this
            // row.
            createRowAndAddToParent(additionalViewsInRow, ALL_ROWS_COUNT - 1);
        }

        final TextView complexKeyLabelView = getComplexKeyLabelView();
        rootView.addView(complexKeyLabelView);

        // The complex box sits alone in its own row under the label and is appended to viewList
        // after all key boxes.
        final TableRow row = createTableRow();
        complexView = createComplexKeyBox(row);
        viewList.add(complexView);
        row.addView(complexView);
        rootView.addView(row);
    }

    private void createRowAndAddToParent(final int viewsCount,
                                         final int rowNumber) {
        final TableRow row = createTableRow();

        fillRow(row, viewsCount, rowNumber);

        rootView.addView(row);
    }

    private TableRow createTableRow() {
        final TableRow row = new TableRow(getContext());
        final TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels as a float, truncated to int for the margin.
        final float topMargin = getContext().getResources().getDimension(R.dimen.import_wallet_rows_margin);
        lp.topMargin = (int) topMargin;
        row.setLayoutParams(lp);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        return row;
    }

    private void fillRow(final TableRow row,
                         final int viewsCount,
                         final int rowNumber) {
        for (int i = 0; i < viewsCount; i++) {
            final ImportWalletEditText box = createBox(row);

            // Characters left from this box's start, where the box index is rowNumber * 4 + i and
            // each earlier box holds four; with a 50-character key, row 3 box 0 is index 12,
            // leaving 2, so it gets a two-character limit and hint "xx".
            final int restOfCharacters = BuildUtils.SINGLE_KEY_LENGTH - (rowNumber * VIEWS_IN_ROW + i) * SYMBOLS_IN_BOX;
            Timber.d("Rest of characters - %s", restOfCharacters);
            final int symbols = restOfCharacters < SYMBOLS_IN_BOX ? restOfCharacters : SYMBOLS_IN_BOX;

            final StringBuilder hint = getHint(symbols);
            // setFilters reads this length filter back for the short last box and drops it for
            // full boxes.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(symbols)});
            box.setHint(hint);
            row.addView(box);
            viewList.add(box);
            // Dashes go between boxes in a row, never after the row's last box.
            if (needDash(viewsCount, i)) {
                row.addView(getDashView());
            }
        }
    }

    private ImportWalletEditText createBox(final ViewGroup parent) {
        return (ImportWalletEditText) LayoutInflater.from(getContext()).inflate(R.layout.view_import_wallet, parent, false);
    }

    private boolean needDash(final int viewsCount,
                             final int boxPosition) {
        return boxPosition != viewsCount - 1;
    }

    private StringBuilder getHint(final int symbols) {
        final StringBuilder hint = new StringBuilder();
        for (int j = 0; j < symbols; j++) {
            hint.append(HINT_CHAR);
        }

        return hint;
    }

    private TextView getDashView() {
        // The themed context gives the dash its look from the ImportWalletDash style.
        return new TextView(new ContextThemeWrapper(getContext(), R.style.ImportWalletDash));
    }

    private ImportWalletEditText createComplexKeyBox(final ViewGroup parent) {
        // Only the hint is set here; the box gets no length filter in this method.
        final ImportWalletEditText complexView = (ImportWalletEditText) LayoutInflater.from(getContext()).inflate(R.layout.view_import_wallet_complex, parent, false);
        final StringBuilder hint = getHint(SYMBOLS_IN_COMPLEX_KEY_BOX);
        complexView.setHint(hint);

        return complexView;
    }

    private TextView getComplexKeyLabelView() {
        final TextView complexKeyLabelView = new TextView(getContext());
        final TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final float topMargin = getContext().getResources().getDimension(R.dimen.import_wallet_complex_key_label_margin);
        lp.topMargin = (int) topMargin;
        complexKeyLabelView.setLayoutParams(lp);
        complexKeyLabelView.setText(getContext().getString(R.string.label_complex_key_optional));
        complexKeyLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.import_wallet_edit_description));
        complexKeyLabelView.setGravity(Gravity.CENTER_HORIZONTAL);

        return complexKeyLabelView;
    }

    private void setListeners() {
        for (final ImportWalletEditText textView : viewList) {
            textView.addTextChangedListener(textWatcher);
            // Lets a paste into any box reach onTextPaste.
            textView.setOnTextContextMenuItemListener(this);
        }
    }

    private void setFocus(CharSequence s) {
        final int viewCount = viewList.size();
        for (int i = 0; i < viewCount; i++) {
            final ImportWalletEditText currentEditText = viewList.get(i);
            final Editable currentEditable = currentEditText.getText();

            // Editable instance is updated even if the text was updated with setText()
            // s - internal state of current Editable
            // so if these two objects have equal hashCode we can make conclusion that it is the EditText which text was changed
            if (currentEditable != null && currentEditable.hashCode() == s.hashCode()) {
                final int position = i;

                final int editableLength = currentEditable.length();

                // Complex box just reached its full length: the keyboard is hidden.
                if (editableLength == SYMBOLS_IN_COMPLEX_KEY_BOX && position == viewCount - 1) {
                    imm.hideSoftInputFromWindow(complexView.getWindowToken(), 0);
                } else if (editableLength == SYMBOLS_IN_BOX + 1 && position != viewCount - 1) {
                    // remove the last symbol
                    currentEditText.removeTextChangedListener(textWatcher);
                    // The box is cut back to four while detached from the watcher, so this setText
                    // does not re-enter setFocus.
                    currentEditText.setText(s.subSequence(0, s.length() - 1));
                    currentEditText.addTextChangedListener(textWatcher);

                    // send it to the next EditView
                    final ImportWalletEditText nextEditText = viewList.get(position + 1);
                    // The carried character goes in front of the next box's text: "ABCDE" followed
                    // by "FGH" becomes "ABCD" and "EFGH"; position + 1 exists because this branch
                    // excludes the complex box.
                    nextEditText.removeTextChangedListener(textWatcher);
                    nextEditText.setText(TextUtils.concat(s.subSequence(s.length() - 1, s.length()), nextEditText.getText()));
                    nextEditText.requestFocus();
                    nextEditText.setSelection(nextEditText.getText().length());
                    nextEditText.addTextChangedListener(textWatcher);
                    // Stops the scan once the changed box has been handled.
                    return;
                } else if (position == (viewCount - 1) && editableLength == SYMBOLS_IN_COMPLEX_KEY_BOX + 1) {
                    // The complex box went one past its full length: focus moves back to the end
                    // of the last key box and the text is left as it is.
                    final ImportWalletEditText previousEditText = viewList.get(position - 1);
                    previousEditText.requestFocus();
                    previousEditText.setSelection(previousEditText.getText().length());
                    return;
                } else if (editableLength == 0 && position != 0) {
                    // A box other than the first was emptied, such as by backspace: focus moves to
                    // the end of the previous box so deleting carries on there.
                    final ImportWalletEditText previousEditText = viewList.get(position - 1);
                    previousEditText.requestFocus();
                    previousEditText.setSelection(previousEditText.getText().length());
                    return;
                }
            }
        }
    }

    private void setFilters() {
        // Each box's whole filter array is replaced, so full key boxes and the complex box end up
        // with AllCaps only.
        final InputFilter[] filters = new InputFilter[]{new InputFilter.AllCaps()};
        for (final ImportWalletEditText box : viewList) {
            // A full box takes a fifth character, which setFocus moves on; the short last key box
            // keeps fillRow's length limit, as getLine would cut what goes beyond it.
            final boolean shortBox = box == viewList.get(viewList.size() - 2) && SYMBOLS_IN_LAST_BOX != 0;
            // box.getFilters()[0] is the length filter fillRow set, read before it is replaced.
            box.setFilters(shortBox ? new InputFilter[]{filters[0], box.getFilters()[0]} : filters);
        }
    }

    private boolean isStateFilled() {
        boolean filled = true;

        final int viewCount = viewList.size();

        for (int i = 0; i < viewCount; i++) {
            final Editable value = viewList.get(i).getText();

            // The short last key box needs only SYMBOLS_IN_LAST_BOX characters.
            if (i == viewCount - 2 && SYMBOLS_IN_LAST_BOX != 0) {
                if (value == null || value.length() < SYMBOLS_IN_LAST_BOX) {
                    filled = false;
                    break;
                }
            } else {
                if (i < (viewCount - 1)) {
                    if (value == null || value.length() < SYMBOLS_IN_BOX) {
                        filled = false;
                        break;
                    }
                } else {
                    // The complex box is optional: empty counts as filled, but any length from one
                    // up to one below full does not.
                    final int complexKeyLength = value == null ? 0 : value.length();

                    if (complexKeyLength > 0 && complexKeyLength < SYMBOLS_IN_COMPLEX_KEY_BOX) {
                        filled = false;
                        break;
                    }
                }
            }
        }

        return filled;
    }

    public void clearText() {
        for (final ImportWalletEditText box : viewList) {
            // Each cleared box passes through the watcher, so focus and state are updated as with
            // typing.
            box.setText(null);
        }
    }

    public void parseData(final CharSequence data) {
        Timber.d("parseData: %s", data);
        // A null or empty paste leaves the boxes as they are.
        if (data == null || data.length() <= 0) {
            return;
        }

        // Old content goes first, so boxes beyond the end of the new data end up empty.
        clearText();

        final CharSequence clearedData = clearText(data);
        // split the cleared data into boxes and fill them
        final int viewCount = viewList.size();
        for (int i = 0, dataStartPosition = 0; i < viewCount; i++) {
            final ImportWalletEditText currentEditText = viewList.get(i);
            // Example: cleared "ABCD12345" fills "ABCD", "1234", "5", and later boxes get null;
            // characters past the end of the complex box are dropped.
            final int boxSize = getBoxLength(i, viewCount);

            final CharSequence subsctringBox = subsctringBox(clearedData, dataStartPosition, boxSize);
            currentEditText.setText(subsctringBox);

            // update the next starting position
            dataStartPosition += boxSize;
        }
    }

    private int getBoxLength(final int boxPosition,
                             final int viewCount) {
        // Expected length of a box by index: SYMBOLS_IN_LAST_BOX for the short last key box when
        // the key does not split evenly, four for other key boxes, and SYMBOLS_IN_COMPLEX_KEY_BOX
        // for the final box.
        return boxPosition == viewCount - 2 && SYMBOLS_IN_LAST_BOX != 0 ? SYMBOLS_IN_LAST_BOX :
                boxPosition < viewCount - 1 ? SYMBOLS_IN_BOX : SYMBOLS_IN_COMPLEX_KEY_BOX;
    }

    @Override
    public void onTextCopy() {
        // nothing to do
    }

    @Override
    public void onTextCut() {
        // nothing to do
    }

    @Override
    public void onTextPaste() {
        // Only the first clip item is used, and it replaces every box, not just the one pasted
        // into; an item with no text makes parseData return early.
        if (clipboardManager.hasPrimaryClip()) {
            final ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                final ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    parseData(item.getText());
                }
            }
        }
    }

    public String getLine() {
        final StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0, viewCount = viewList.size(); i < viewCount; i++) {
            final ImportWalletEditText editView = viewList.get(i);
            final Editable s = editView.getText();

            if (complexView == editView && TextUtils.isEmpty(s)) {
                // This is complex field + It is empty. (Ignore it)
                continue;
            }

            // The delimiter goes before each box after the first one written, so the line has no
            // leading or trailing dash.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(DELIMITER);
            }
            final int boxLength = getBoxLength(i, viewCount);
            // Each box is padded or cut to its expected length, e.g. "AB" in a four-character box
            // becomes "AB??"; a non-empty complex box is padded the same way.
            stringBuilder.append(adjustBox(s, boxLength));
        }

        return stringBuilder.toString();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_import_wallet_edit;
    }

    // clear content
    public static CharSequence clearText(final CharSequence data) {
        // Null stays null and empty returns a new empty builder; otherwise "ab-c d" becomes
        // "abcd".
        if (data == null) {
            return null;
        }

        if (data.length() == 0) {
            return new StringBuilder();
        }

        final String s = data.toString().replaceAll(REGEXP_CLEAR, "");
        return s;
    }

    // Ensure that each box has correct length
    private static CharSequence adjustBox(final CharSequence value,
                                          final int boxLength) {
        // A null value counts as length zero.
        final int valueLength = value == null ? 0 : value.length();

        // Exact length is returned as a string, a shorter value is padded with '?' up to
        // boxLength, and a longer one is cut to its first boxLength characters.
        if (valueLength == boxLength) {
            return value.toString();
        } else if (valueLength < boxLength) {
            //  missing characters
            final char[] characters = new char[boxLength];
            for (int i = 0; i < valueLength; i++) {
                characters[i] = value.charAt(i);
            }
            for (int i = valueLength; i < boxLength; i++) {
                characters[i] = UNKNOWN;
            }

            return new String(characters);
        } else {
            // cut
            return value.subSequence(0, boxLength);
        }
    }

    private static CharSequence subsctringBox(final CharSequence clearedData,
                                              final int dataStartPosition,
                                              final int boxLength) {
        // Null data is treated as empty.
        final int clearedDataSize = clearedData == null ? 0 : clearedData.length();

        // A start at or past the end gives null, which leaves the box empty.
        if (dataStartPosition < 0 || dataStartPosition >= clearedDataSize) {
            return null;
        }

        final int dataEndPosition = dataStartPosition + boxLength;
        // When data runs out inside this box only the tail is returned: 9 characters, start 8,
        // length 4 give one character.
        if (dataEndPosition > clearedDataSize) {
            return clearedData.subSequence(dataStartPosition, clearedDataSize);
        } else {
            return clearedData.subSequence(dataStartPosition, dataEndPosition);
        }
    }
}
