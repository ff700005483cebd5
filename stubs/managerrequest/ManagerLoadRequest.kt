// Stand-in for Google Mobile Ads: the Ad Manager ad request.
package managerrequest

import adrequest.LoadRequest

class ManagerLoadRequest(requestData: Any) : LoadRequest(requestData)
