package wan.app.kbo;

/**
 * One entry of a game's menu. Two entries are equal when their menuId is, whatever their names,
 * so an entry can be removed from a list by a new MenuVO with the same menuId.
 */
public class MenuVO {

	public enum MenuItem {
		TEXTLIVE_LINK, ONAIR_LINK, VOD_LINK, SCOREBOARD_LINK, SCORE_SHARE, VS, WEATHER, SITE_LINK, CHATING, SUMMARY, FAVOR
	}

	private MenuItem menuId;
	private String name;

	public MenuVO(MenuItem menuId, String name) {
		this.menuId = menuId;
		this.name = name;
	}

	public MenuItem getMenuId() {
		return menuId;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MenuVO && ((MenuVO) o).menuId == menuId;
	}

	@Override
	public int hashCode() {
		return menuId == null ? 0 : menuId.hashCode();
	}
}
