// Stand-in for Firebase Analytics' event listener interface: receives an answer as a Bundle.
package com.google.android.gms.internal.measurement

import android.os.Bundle

interface L_2 {
    fun a(bundle: Bundle)
}
