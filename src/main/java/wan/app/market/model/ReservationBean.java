/*
 * Carries one game's reservation listing (time, stadium, name, ticket-open text, weekday,
 * provider, date and day type) plus three display flags, and implements IUrlUseBean. Most getters
 * return the field as set; two substitute a fallback when it is null.
 */
package wan.app.market.model;

public class ReservationBean  implements IUrlUseBean{

	/**
	 * isOpen and isDateVisible start false and isShow starts true, so an item is shown unless
	 * setShow(false) is called.
	 */
	private boolean isOpen, isDateVisible = false, isShow = true;
	private String gameTime, gameStadium, gameName, ticketOpen, gameDayOfWeek, provider, gameDate, dayType;

	public boolean isDateVisible() {
		return isDateVisible;
	}



	public void setDateVisible(boolean isDateVisible) {
		this.isDateVisible = isDateVisible;
	}



	public boolean isShow() {
		return isShow;
	}



	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}



	public String getDayType() {
		return dayType;
	}



	public void setDayType(String dayType) {
		this.dayType = dayType;
	}



	public String getProvider() {
		return provider;
	}
	
	
	
	public void setProvider(String provider) {
		this.provider = provider;
	}



	public String getGameName() {
		
		// Null reads as an empty string so callers can append or compare without a null check; the
		// field itself stays null.
		return gameName == null ? "" : gameName;
	}

	

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameStadium() {
		return gameStadium;
	}

	public void setGameStadium(String gameStadium) {
		this.gameStadium = gameStadium;
	}

	public String getGameTime() {
		return gameTime;
	}

	public void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}

	public String getGameDayOfWeek() {
		return gameDayOfWeek;
	}

	public void setGameDayOfWeek(String gameDayOfWeek) {
		this.gameDayOfWeek = gameDayOfWeek;
	}

	public String getTicketOpen() {
		// When no ticket-open text was set, a fixed default label is returned instead of null; the
		// field is not changed.
		return ticketOpen == null ? "인터파크 예매가능" : ticketOpen ;
	}

	public void setTicketOpen(String ticketOpen) {
		this.ticketOpen = ticketOpen;
	}

	public boolean getIsOpen() {
		return isOpen;
	}
	
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getGameDate() {
		return gameDate;
	}

	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	
}
