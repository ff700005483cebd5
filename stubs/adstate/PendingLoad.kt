// Stand-in for Google Mobile Ads' pending load: holds its payload.
package adstate

class PendingLoad(val payload: Any?)
