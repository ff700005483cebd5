// Stand-in for AppCompat's menus: a menu that closes through its cascading popup and performs items.
package menu

class MenuEntry(private val enabled: Boolean, private val subMenu: MenuModel?) {
    fun isEnabled() = enabled

    fun hasSubMenu() = subMenu != null
}

class MenuModel(private val popup: CascadingPopup) {
    val performed = ArrayList<MenuEntry>()

    fun close(allMenus: Boolean) {
        popup.onCloseMenu(this, allMenus)
    }

    fun performAction(item: MenuEntry, presenter: Any?, flags: Int): Boolean {
        if (!item.isEnabled()) {
            return false
        }
        // Only records the item; AppCompat would also invoke it.
        performed.add(item)
        return true
    }
}

class PopupInfo(val menu: MenuModel)

class CascadingPopup {
    var closeImmediately = false

    /** For each menu closed, whether it was closed immediately (without animation). */
    val closings = ArrayList<Boolean>()

    fun onCloseMenu(menu: MenuModel, allMenus: Boolean) {
        closings.add(closeImmediately)
    }
}
