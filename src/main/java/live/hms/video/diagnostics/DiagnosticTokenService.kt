/*
 * Fetches a diagnostic room token over HTTP and turns OkHttp's asynchronous callback into a
 * suspending result. getDiagnosticRoomToken builds a GET request with makeDiagnosticTokenRequest,
 * enqueues it on the shared OkHttp client, and then waits on a CompletableDeferred. The callback
 * completes that deferred on one of its paths: with the parsed response, or with an endpoint, HTTP
 * or JSON parsing error.
 */
package live.hms.video.diagnostics

import kotlinx.coroutines.CompletableDeferred
import live.hms.video.diagnostics.models.DiagnosticTokenResponse
import live.hms.video.error.ErrorFactory
import live.hms.video.factories.OkHttpFactory
import live.hms.video.utils.GsonUtils
import live.hms.video.utils.HMSLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Fetches the diagnostic room token.
 */
internal object DiagnosticTokenService {


    /**
     *  Requests a diagnostic token and suspends until the response has been parsed.
     */
    suspend fun getDiagnosticRoomToken(region: String?, appToken: String?): DiagnosticTokenResponse {

        val request = makeDiagnosticTokenRequest(region, appToken)
        // The deferred bridges OkHttp's background callback thread to the suspended caller, so the
        // caller's coroutine waits without blocking a thread.
        val completableDeferred = CompletableDeferred<DiagnosticTokenResponse>()
        OkHttpFactory.client.newCall(request).enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                HMSLogger.e(TAG, e.message.toString(), e)
                completableDeferred.completeExceptionally(ErrorFactory.APIErrors.EndpointUnreachable(action = ErrorFactory.Action.DIAGNOSTICS, message = e.message ?: "", exception = e))
            }

            override fun onResponse(call: Call, response: Response) {
                HMSLogger.d(TAG, "response=$response")
                val code = response.code
                // Any status other than 200, including other 2xx codes, is treated as a failure,
                // and the body is never read.
                if (code != 200) {
                    completableDeferred.completeExceptionally(ErrorFactory.APIErrors.HTTPError(code, action = ErrorFactory.Action.DIAGNOSTICS, message = "Received ${response.message}"))
                    return
                }
                // A missing body becomes an empty string, so Gson returns null, the !! below
                // throws, and the catch reports it as a parsing error.
                val bodyText = response.body?.string() ?:""
                try {
                    val tokenResponse = GsonUtils.gson.fromJson(bodyText, DiagnosticTokenResponse::class.java)
                    HMSLogger.d(TAG, "Response :: $tokenResponse")
                    completableDeferred.complete(tokenResponse!!)
                } catch (ex : Exception){
                    val error = ErrorFactory.GenericErrors.JsonParsingFailed(ErrorFactory.Action.DIAGNOSTICS, bodyText, message = ex.message ?: "", exception = ex)
                    HMSLogger.e(TAG,"Diagnostic token Service: ${error.message}", error)
                    completableDeferred.completeExceptionally(error)
                }
            }

        })

        // If the callback completed exceptionally, await rethrows that error to the caller.
        return completableDeferred.await()
    }

    private const val TAG = "GetDiagnosticTokenService"

    // appToken is not used when building the request
    private fun makeDiagnosticTokenRequest(region: String?, appToken: String?): Request {
        val url = "https://api.video-service.example/v2/diagnostics/token"

        val urlWithQueryParam =
            if (region.isNullOrEmpty().not()) "$url?region=$region" else url
        val request = Request.Builder()
            .url(urlWithQueryParam).addHeader("Accept-Type", "application/json")
            .build()

        HMSLogger.d(TAG, "Request to get diagnostic token: $request")
        return request
    }

}
