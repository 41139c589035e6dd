/*
 * An autocomplete text field that tracks whether its text came from a chosen dropdown entry, shows
 * an optional progress bar while filtering runs, and passes a query key to its adapter.
 * manageAdapter installs a text watcher, at most once. On typed edits the watcher clears
 * selectedItem and flags an error. On completion-driven edits it pushes the key from the
 * IServiceAutocompleteQuery into the adapter. setAdapter must receive an object that is both an
 * ArrayAdapter and a BaseAutoCompleteAdapter, because the watcher and onItemClick read the two
 * fields it fills.
 */
package com.midanex.commonlib.control.autocomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.midanex.commonlib.R;

/**
 * 自动完成，实现{@link IServiceAutocompleteQuery}方法即可获取查询参数动态查询
 */
public class ProgressAutoCompleteTextView extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {

    /**
     * Supplies the key that the watcher pushes into internalAdapter; while null, the watcher skips
     * key handling after a completion.
     */
    protected IServiceAutocompleteQuery<?> autoCompleteString;
    protected Integer layoutId;
    /**
     * setAdapter sets this to the same object as adapterResult. It must be set before a completion
     * with a non-null query source, because the watcher calls it without a null check.
     */
    protected BaseAutoCompleteAdapter<?> internalAdapter;
    /**
     * Set by a dropdown click or setSelectedItem. Cleared when the text becomes empty or is edited.
     * isValidState depends on it.
     */
    protected Object selectedItem;
    /**
     * Stays null until manageAdapter runs; setSelectedItem detaches and reattaches it only when it
     * is non-null.
     */
    protected TextWatcher textWatcher;

    // 是否已初始化适配器
    protected boolean hasManaged;

    public Object getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object selectedItem) {
        // For a non-null item the watcher is detached around setText, so the programmatic text
        // does not go through its edit handling.
        if(selectedItem != null){
            if (textWatcher != null) {
                removeTextChangedListener(textWatcher);
            }

            setText(selectedItem.toString());
        }

        // A null argument leaves the text as it is but still clears the selection and error, so
        // isValidState then depends only on whether the text is empty.
        this.selectedItem = selectedItem;
        setError(null);

        // Reattaches only in the case where the watcher was removed above.
        if (selectedItem != null && textWatcher != null) {
            addTextChangedListener(textWatcher);
        }
    }

    public OnAutoCompleteSelectedItemListener getOnAutoCompleteSelectedItemListener() {
        return onAutoCompleteSelectedItemListener;
    }

    public void setOnAutoCompleteSelectedItemListener(OnAutoCompleteSelectedItemListener onAutoCompleteSelectedItemListener) {
        this.onAutoCompleteSelectedItemListener = onAutoCompleteSelectedItemListener;
    }

    public ArrayAdapter<?> getAdapterResult() {
        return adapterResult;
    }

    public void setAdapterResult(ArrayAdapter<?> adapterResult) {
        this.adapterResult = adapterResult;
    }

    protected OnAutoCompleteSelectedItemListener onAutoCompleteSelectedItemListener;
    private ArrayAdapter<?> adapterResult;

    /**
     * Every constructor registers the view as its own item-click listener, so onItemClick records
     * each chosen entry.
     */
    public ProgressAutoCompleteTextView(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    public ProgressAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public ProgressAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemClickListener(this);
    }

    /**
     * 绑定适配器
     *
     * @param autoCompleteString 通过该接口获取查询参数
     */
    public void manageAdapter(IServiceAutocompleteQuery<?> autoCompleteString) {
        this.autoCompleteString = autoCompleteString;
        // The query source is replaced even when setup already ran; the guard in the overload
        // below only prevents a second watcher.
        manageAdapter(BaseAutoCompleteAdapter.class);
    }

    /**
     * 绑定适配器，指定布局id
     *
     * @param autoCompleteString 通过该接口获取查询参数
     * @param layoutId           布局id
     */
    public void manageAdapter(IServiceAutocompleteQuery<String> autoCompleteString, int layoutId) {
        this.layoutId = layoutId;
        manageAdapter(autoCompleteString);
    }

    /**
     * 绑定适配器
     *
     * @param adapterClass 适配器类
     */
    public void manageAdapter(Class<?> adapterClass) {
        // Later calls return here, so at most one watcher is ever attached.
        if (hasManaged) return;

        hasManaged = true;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field drops both the selection and the adapter's key; the adapter
                // is null-checked because setAdapter may not have run yet.
                if (s.length() == 0) {
                    selectedItem = null;
                    if (internalAdapter != null) {
                        internalAdapter.setKey(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that does not come from choosing a dropdown entry clears the selection,
                // shows the invalid-value error unless the field is empty, and stops here. Only
                // completion-driven changes reach the key handling below.
                if (!isPerformingCompletion()) {
                    selectedItem = null;
                    setError(s.length() == 0 ? null : ProgressAutoCompleteTextView.this.getContext().getResources().getString(R.string.txt_invalid_value));
                    return;
                } else
                    setError(null);

                if (autoCompleteString != null) {
                    String key = autoCompleteString.getAutoCompleteString();
                    // A null or empty key clears the adapter key and does not open the dropdown.
                    if (key == null || key.isEmpty()) {
                        internalAdapter.setKey(null);
                        return;
                    }

                    // Only a changed key resets the adapter and reopens the dropdown. For example,
                    // two completions that both yield key "A" trigger only one showDropDown.
                    if (!key.equals(internalAdapter.getKey())) {
                        internalAdapter.setKey(key);
                        showDropDown();
                    }
                }
            }
        };
        this.addTextChangedListener(this.textWatcher);
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Both casts throw ClassCastException unless the adapter is both an ArrayAdapter and a
        // BaseAutoCompleteAdapter.
        adapterResult = (ArrayAdapter<?>) adapter;
        internalAdapter = (BaseAutoCompleteAdapter<?>) adapter;
    }

    private ProgressBar loadingIndicator;

    /**
     * Made visible on each filtering pass and hidden again in onFilterComplete.
     */
    public void setLoadingIndicator(ProgressBar progressBar) {
        loadingIndicator = progressBar;
    }

    public void detachAutocomplete() {
        // Only drops the indicator reference; the watcher, adapter and listeners stay attached.
        loadingIndicator = null;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) {
            // The indicator is shown before super starts filtering, so it stays visible for the
            // whole pass.
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        super.performFiltering(text, keyCode);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFilterComplete(int count) {
        // The count reaches the superclass only when it is not negative. In that same case an
        // attached indicator is hidden.
        if (count > -1) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.INVISIBLE);
            }
            super.onFilterComplete(count);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter set, clicks are ignored and the previous selection is kept.
        if (getAdapterResult() == null) return;

        // The assignment happens before the null check, so a null entry still clears any earlier
        // selection.
        selectedItem = getAdapterResult().getItem(position);
        Object value = selectedItem;
        if (value == null) return;

        // 选中后的监听
        if (this.onAutoCompleteSelectedItemListener != null) {
            // The soft keyboard is hidden only when a listener is registered.
            this.onAutoCompleteSelectedItemListener.onSelectedItem(value);
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isValidState() {
        // For example, typed text "abc" with no selection gives false, and an empty field gives
        // true.
        return selectedItem != null || this.getText().toString().equals("");
    }
}
