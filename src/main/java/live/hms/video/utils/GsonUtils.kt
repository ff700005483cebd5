package live.hms.video.utils

import com.google.gson.Gson

object GsonUtils {
    val gson: Gson = Gson()
}
