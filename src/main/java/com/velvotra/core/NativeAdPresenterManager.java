/*
 * Lazily created singleton keeping two last-in-first-out stacks of native ad presenters, one for
 * full-screen and one for regular ads; the fullScreen flag on each method picks the stack. Callers
 * push a presenter, later pop the most recent one of that kind, or remove a given one.
 */
package com.velvotra.core;

import java.util.Stack;

public class NativeAdPresenterManager {

    private static volatile NativeAdPresenterManager gInstance;
    private final Stack<Ads.NativeAdPresenter> mNativeAdPresenters = new Stack<>();
    private final Stack<Ads.NativeAdPresenter> mFullScreenNativeAdPresenters = new Stack<>();

    public static NativeAdPresenterManager getInstance() {
        if (gInstance == null) {
            synchronized (NativeAdPresenterManager.class) {
                if (gInstance == null) {
                    gInstance = new NativeAdPresenterManager();
                }
            }
        }
        return gInstance;
    }

    private NativeAdPresenterManager() {
    }

    public void push(Ads.NativeAdPresenter presenter, boolean fullScreen) {
        if (fullScreen) {
            mFullScreenNativeAdPresenters.push(presenter);
        } else {
            mNativeAdPresenters.push(presenter);
        }
    }

    /**
     * Returns null on an empty stack instead of letting Stack.pop throw EmptyStackException.
     */
    public Ads.NativeAdPresenter pop(boolean fullScreen) {
        if (fullScreen) {
            if (mFullScreenNativeAdPresenters.isEmpty()) {
                return null;
            }

            return mFullScreenNativeAdPresenters.pop();
        } else {
            if (mNativeAdPresenters.isEmpty()) {
                return null;
            }

            return mNativeAdPresenters.pop();
        }
    }

    /**
     * Stack.remove drops only the first equal element and does nothing when the presenter is
     * absent.
     */
    public void remove(Ads.NativeAdPresenter presenter, boolean fullScreen) {
        if (fullScreen) {
            mFullScreenNativeAdPresenters.remove(presenter);
        } else {
            mNativeAdPresenters.remove(presenter);
        }
    }
}
