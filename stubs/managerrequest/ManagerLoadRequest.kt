// Stand-in for Google Mobile Ads' Ad Manager request.
package managerrequest

import adrequest.LoadRequest

class ManagerLoadRequest(requestData: Any) : LoadRequest(requestData)
