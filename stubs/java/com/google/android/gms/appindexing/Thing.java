// Stand-in for Google app indexing's indexed item (not served; see AppIndex).
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        /**
         * Builds an empty thing; the name and URL are dropped, unlike the library.
         */
        public Thing build() {
            return new Thing();
        }
    }
}
