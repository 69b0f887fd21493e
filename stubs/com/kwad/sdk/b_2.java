/*
 * Stand-in for the Kuaishou (KS) ad SDK's obfuscated init config com.kwad.sdk.b_2 and its builder
 * b_2.a (the obfuscated names are kept as the code writes them): a(String) app id, b(String) app
 * name, b(boolean) show notification, a(boolean) debug, a() builds. Values are stored only.
 */
package com.kwad.sdk;

public class b_2 {
    final String appId;
    final String appName;
    final boolean showNotification;
    final boolean debug;

    b_2(a builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
    }

    public static class a {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public a a(String appId) {
            this.appId = appId;
            return this;
        }

        public a b(String appName) {
            this.appName = appName;
            return this;
        }

        public a b(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public a a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
