/*
 * Binds a calendar layout's views to typed fields and wires two text views' clicks to commands
 * from a MainViewModel. The constructor maps the view tree into a 12-slot array, hands the typed
 * views to the superclass, and calls invalidateAll to schedule a first pass. setViewModel, and
 * setVariable through it, sets a dirty bit and requests a rebind. executeBindings then snapshots
 * and clears the dirty bits under the lock, reads activeRuleClick and signClick from the view
 * model, and attaches them through ViewAdapter.onClickCommand. Bit 0x1 marks a new view model and
 * bit 0x2 a full invalidate.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;

public class LayoutCalendarViewBindingImpl extends LayoutCalendarViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings has nothing of that kind to resolve.
        sIncludes = null;
        // Each id maps to a slot in the bindings array, and the constructor casts those same
        // slots. Slots 0 to 2 are not listed here and are read for the root and the two bound text
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layer, 3);
        sViewsWithIds.put(R.id.txv_date, 4);
        sViewsWithIds.put(R.id.imv_left, 5);
        sViewsWithIds.put(R.id.imv_right, 6);
        sViewsWithIds.put(R.id.calendarView, 7);
        sViewsWithIds.put(R.id.guidelineTop, 8);
        sViewsWithIds.put(R.id.guidelineLeft, 9);
        sViewsWithIds.put(R.id.guidelineEnd, 10);
        sViewsWithIds.put(R.id.guidelineBottom, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCalendarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txvActiveRules.setTag(null);
        this.txvSign.setTag(null);
        // invalidateAll comes last so the first pass runs only after every field above has been
        // assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 alone, which still passes the 0x3 mask in
                // executeBindings and so forces a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; no child bindings are checked, since this
            // layout includes none.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is applied; any other id returns false to tell the caller the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalvanix.raccoon_app.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvanix.raccoon_app.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The field is written before the bit is set, so the pass this bit triggers reads the
            // new view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setViewModel that arrives during
            // the pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelActiveRuleClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand = null;
        com.dalvanix.raccoon_app.ui.main.MainViewModel viewModel = mViewModel;
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelSignClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand = null;

        // Both bits lead to the same work. After invalidateAll, 0x2 & 0x3 is 2, so the commands
        // are read again. With a null view model both commands stay null and null is passed on.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.activeRuleClick
                    viewModelActiveRuleClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand = viewModel.activeRuleClick;
                    // read viewModel.signClick
                    viewModelSignClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand = viewModel.signClick;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.txvActiveRules, viewModelActiveRuleClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand, false);
            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.txvSign, viewModelSignClickAndroidXDatabindingViewAdapterViewViewOnClickListenerCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
