// Stand-in for one of the named filters of the GPU image filtering library's filter pack.
// It adds nothing to the base filter, so it leaves pixels as they are.
package com.b.a.a;

import android.content.Context;

public class g extends a.a.a.a.a.b_2 {

    public g(Context context) {
    }
}
