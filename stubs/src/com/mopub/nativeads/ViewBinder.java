/*
 * Stand-in for MoPub's ViewBinder: the layout of a native ad and the ids of its views.
 */
package com.mopub.nativeads;

/**
 * Holds a native ad's layout and view ids, which the builder sets. build returns the builder's own
 * instance, so later builder calls still change it.
 */
public class ViewBinder {
    int layoutId;
    int titleId;
    int iconImageId;
    int mainImageId;
    int callToActionId;
    int privacyInformationIconImageId;

    public static class Builder {
        private final ViewBinder binder = new ViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() {
            return binder;
        }
    }
}
