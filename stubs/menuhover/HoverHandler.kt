// Stand-in for AppCompat's submenu hover handler: holds its popup.
package menuhover

class HoverHandler(val popup: Any)
