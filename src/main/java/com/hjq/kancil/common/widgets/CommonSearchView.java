/*
 * Wraps a search box with two callbacks. The observer set by addTextChangedListener gets the full
 * text on every edit. The one set by setEditTextListener gets it on submit, which comes from the
 * search button, the keyboard search action or Enter. setText fills the box and submits in one
 * step. Both observers are called without a null check, so they must be set before the user types
 * or taps, and before onCleanText or setText runs.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hjq.kancil.R;

public class CommonSearchView extends FrameLayout {


    private Context mContext;
    private TextView tv_search;
    private EditText ed_search;

    private Observer<String> onListener;
    /**
     * Each handler overwrites this with the box's current text before calling its observer.
     */
    private String searchText;
    private Observer<String> onSearchListener;


    public CommonSearchView(@NonNull Context context) {
        this(context, null);
    }

    public CommonSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = inflate(mContext, R.layout.kr_common_search_view, this);
        ed_search = view.findViewById(R.id.ed_search);
        tv_search = view.findViewById(R.id.tv_search);


        // The button submits whatever is in the box, including an empty string.
        tv_search.setOnClickListener(v -> {
            searchText = ed_search.getText().toString();
            onSearchListener.onChanged(searchText);
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard, so both it and the
                // keyboard search key submit; the Enter key comes down and up, and only the down
                // submits. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchText = ed_search.getText().toString();
                        onSearchListener.onChanged(searchText);
                    }
                    return true;
                }
                return false;
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the whole box, not the changed span s, so the observer always gets
                // the complete text. Clearing the box gives an empty string.
                searchText = ed_search.getText().toString();
                onListener.onChanged(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


    }


    /**
     * Sets the submit observer; a second call replaces the first.
     */
    public void setEditTextListener(Observer<String> onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Keeps one observer only: a later call replaces the earlier one rather than adding to it.
     */
    public void addTextChangedListener(Observer<String> onListener) {
        this.onListener =onListener;
    }

    /**
     * Clearing counts as an edit, so the change observer fires with an empty string; the submit
     * observer does not.
     */
    public void onCleanText() {
        ed_search.getText().clear();
    }

    /**
     * text must be non-null. The text watcher fires first, then the cursor moves to the end
     * and the submit observer runs, so this acts like a typed search.
     */
    public void setText(String text) {
        ed_search.setText(text);
        ed_search.setSelection(text.length());
        onSearchListener.onChanged(text);
    }
}
