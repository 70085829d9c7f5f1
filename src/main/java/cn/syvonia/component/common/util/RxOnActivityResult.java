/*
 * Turns startActivityForResult into a PublishSubject. Each request is launched from a headless
 * fragment added under the class's simple name to the given activity's or fragment's manager. That
 * fragment maps request codes to subjects and emits one ResultInfo when the matching result
 * returns. The fragment is looked up or added on each call through a provider, with commitNow so
 * it exists before the request starts. Subscribe to the returned subject right away, since a
 * PublishSubject does not replay a result that arrived before subscription.
 */
package cn.syvonia.component.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import android.support.v4.app.FragmentManager;
import android.support.annotation.Nullable;
import io.reactivex.subjects.PublishSubject;
import javax.inject.Provider;

/**
 * 封装的用于处理 onActivityResult 的回调，用rxjava方式
 */
public class RxOnActivityResult {

    /**
     * Every startForResult call goes through get(), which reuses the fragment under the tag or
     * adds one.
     */
    private Provider<RxOnActivityResultFragment> fragmentProvider;

    /**
     * Uses the activity's support manager, so results come back to a helper fragment attached to
     * the activity itself.
     */
    public RxOnActivityResult(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fragmentProvider = getOrCreateFragment(fm);
    }

    public RxOnActivityResult(Fragment fragment) {
        // The child manager keeps the helper fragment scoped to this fragment.
        FragmentManager fm = fragment.getChildFragmentManager();
        fragmentProvider = getOrCreateFragment(fm);
    }

    public PublishSubject<ResultInfo> startForResult(Intent intent) {
        return fragmentProvider.get().startForResult(intent);
    }

    public PublishSubject<ResultInfo> startForResult(Class<? extends Activity> clazz) {
        return fragmentProvider.get().startForResult(clazz);
    }

    private Provider<RxOnActivityResultFragment> getOrCreateFragment(final FragmentManager fm) {
        return new Provider<RxOnActivityResultFragment>() {
            @Override
            public RxOnActivityResultFragment get() {
                return createFragment();
            }

            // Synchronized on the provider, so two calls cannot both find no fragment and add two.
            public synchronized RxOnActivityResultFragment createFragment() {
                RxOnActivityResultFragment fragment = (RxOnActivityResultFragment) fm.findFragmentByTag(RxOnActivityResult.class.getSimpleName());
                // One fragment per manager: it is added once under the tag and reused after.
                if (fragment == null) {
                    fragment = new RxOnActivityResultFragment();
                    // commitNow runs the add at once, so the next findFragmentByTag returns this
                    // instance instead of adding another.
                    fm.beginTransaction()
                            .add(fragment, RxOnActivityResult.class.getSimpleName())
                            .commitNow();
                }
                return fragment;
            }
        };
    }


    public static class RxOnActivityResultFragment extends Fragment {

        private Map<Integer, PublishSubject<ResultInfo>> pendingCallbacks;
        /**
         * Incremented before use, so the first request code is 11. The counter is per fragment
         * instance, which serves every call on its manager, so each request gets its own code.
         */
        private int requestCode = 10;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so pendingCallbacks and the request counter
            // survive a rotation while the launched activity is open.
            setRetainInstance(true);
            pendingCallbacks = new LinkedHashMap<>();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The requestCode parameter shadows the counter field, and the loop looks for the
            // subject registered under it; a result with no pending entry is ignored.
            for (Map.Entry<Integer, PublishSubject<ResultInfo>> entry : pendingCallbacks.entrySet()) {
                Integer pendingRequestCode = entry.getKey();
                PublishSubject<ResultInfo> subject = entry.getValue();
                if (requestCode == pendingRequestCode) {
                    // Removed before emitting, so each code is answered once; the break stops the
                    // iteration right after the map has changed.
                    pendingCallbacks.remove(requestCode);
                    subject.onNext(new ResultInfo(resultCode, data));
                    // Completing after the single onNext ends each subscriber's stream.
                    subject.onComplete();
                    break;
                }
            }
        }

        PublishSubject<ResultInfo> startForResult(Class<? extends Activity> clazz) {
            return startForResult(new Intent(getActivity(), clazz));
        }

        PublishSubject<ResultInfo> startForResult(Intent intent) {
            PublishSubject<ResultInfo> subject = PublishSubject.create();
            // Example: the first call moves 10 to 11, registers the subject under 11 and starts
            // the activity with 11; the next call uses 12.
            requestCode += 1;
            pendingCallbacks.put(requestCode, subject);
            startActivityForResult(intent, requestCode);
            return subject;
        }
    }

    /**
     * Result code and data intent from one activity result; parcelable, so it can be written to a
     * Parcel and rebuilt through CREATOR in the same field order.
     */
    public static class ResultInfo implements Parcelable {

        private int resultCode;
        private Intent data;

        ResultInfo(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public Intent getData() {
            return data;
        }

        public void setData(Intent data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.resultCode);
            dest.writeParcelable(this.data, flags);
        }

        public ResultInfo() {
        }

        protected ResultInfo(Parcel in) {
            this.resultCode = in.readInt();
            // Read in the order writeToParcel wrote them: the int first, then the intent.
            this.data = in.readParcelable(Intent.class.getClassLoader());
        }

        public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {
            @Override
            public ResultInfo createFromParcel(Parcel source) {
                return new ResultInfo(source);
            }

            @Override
            public ResultInfo[] newArray(int size) {
                return new ResultInfo[size];
            }
        };
    }

}
