// Stand-in for Google Mobile Ads' ad request: carries the request data a load sends.
package adrequest

open class LoadRequest(val requestData: Any)
