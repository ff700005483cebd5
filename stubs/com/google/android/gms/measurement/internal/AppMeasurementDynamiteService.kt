// Stand-in for Firebase Analytics' dynamite service: holds the measurement host it serves.
package com.google.android.gms.measurement.internal

import analytics.MeasurementHost

class AppMeasurementDynamiteService(@JvmField val C: MeasurementHost)
