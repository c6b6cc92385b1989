package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Stand-in for Fragmentation's SupportFragment: lazy-init and visibility callbacks driven by
 * resume/pause, hide/show and the user-visible hint, plus child fragment loading (committed
 * allowing state loss, as the library does).
 */
public class SupportFragment extends Fragment {
    private boolean lazyInitDone;
    private boolean supportVisible;
    private Bundle savedState;

    /**
     * Called once per view, the first time the fragment is visible to the user after its view
     * exists, right before onSupportVisible.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called each time the fragment becomes visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * Called each time the fragment stops being visible to the user.
     */
    public void onSupportInvisible() {
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getChildFragmentManager().beginTransaction().add(containerId, toFragment).commitAllowingStateLoss();
    }

    public void replaceLoadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .replace(containerId, toFragment);
        if (addToBackStack) {
            ft.addToBackStack(toFragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    private void updateVisible() {
        if (!isResumed()) {
            return;
        }
        boolean shown = isShownToUser();
        if (shown != supportVisible) {
            dispatchSupportVisible(shown);
        }
    }

    private boolean isShownToUser() {
        Fragment parent = getParentFragment();
        return getView() != null && !isHidden() && getUserVisibleHint()
                && (parent == null || (!parent.isHidden() && parent.getUserVisibleHint()));
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Shown child fragments follow their parent.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateVisible();
            }
        }
    }
}
