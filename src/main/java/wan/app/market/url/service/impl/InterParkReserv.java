/*
 * Turns a reservation-site schedule page into ReservationBean entries for the IUrlService
 * contract. convertStreamReserv reads the month from a hidden date input, cuts out the schedule
 * table and walks its cells. A cell with a reserve button image yields an open entry, and a cell
 * with only a sale-start notice yields a closed entry carrying that notice. getDataList hands off
 * to the inherited getReservationList, and setListShallowCopy moves parsed entries into a caller's
 * list.
 */
package wan.app.market.url.service.impl;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ReservationBean;
import wan.app.market.url.service.IUrlService;

public class InterParkReserv extends ComReservation implements IUrlService {

	public InterParkReserv(String url) {
		super(url);
	}
	
	@Override
	public List<IUrlUseBean> getDataList() throws Exception {
		return getReservationList();
	}
	
	@Override
	public List<IUrlUseBean> convertStreamReserv(String html) {
		// Characters 4 to 6 of the hidden date value give the month, e.g. value "20240512" gives
		// "05". This line sits outside the try blocks, so a page without that input throws to the
		// caller instead of returning an empty list.
		String iMonth =  html.split("<input type=\"hidden\" id=\"date\" name=\"date\" value=\"")[1].substring(4,6);
		List<IUrlUseBean> resultList = new ArrayList<IUrlUseBean>();
		try {
			int infoIdx = html.indexOf("<table cellspacing=\"0\" cellpadding=\"0\" class=\"Scal\" summary=\"경기 일정표\">");
			int tableInfoIdx = html.indexOf("</table>", infoIdx);
			// Splitting the table on "<td>" gives one piece per cell. Only pieces containing
			// "gameList" are parsed, and each is cut at its first "</td>".
			String[] preArrays = html.substring(infoIdx, tableInfoIdx).split("<td>");
			int preIdx = 0;
			int preInfoIdx = 0;
			String tmpRow = "";
			String tmp = "";
			for (int i=0, len=preArrays.length; i<len; i++) {
				tmpRow = preArrays[i];
				preIdx = tmpRow.indexOf("gameList");
				if (preIdx > -1) {
					String tmpBit = "";
					try {
						// A parse failure inside one cell is caught below, so only that cell is
						// skipped and the loop goes on to the next.
						tmpBit= tmpRow.substring(0, tmpRow.indexOf("</td>"));
						int dateFirst = tmpBit.indexOf("timeS");
						int btnRIdx = tmpBit.indexOf("btn_rseat.gif");
						
						// 예매 버튼이 있는가?
						if (btnRIdx>-1 || tmpBit.indexOf("btn_rseatn.gif") > -1) {
							String day = tmpBit.substring(0, tmpBit.indexOf("</p>"));
							// 정규표현식으로 html 태그 제거
							day = day.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
							// The day is the tag-stripped text before the first "</p>"; e.g. "7"
							// with month "05" becomes the date "05/07".
							int dayIdx = Integer.parseInt(day);
							
							// 시작값을 설정한다.
							preInfoIdx = tmpBit.indexOf("<p class=\"time\">");
							int gameNameIdx = tmpBit.indexOf("<strong>");
							
							// 리스트 정보 인스턴스를 생성
							ReservationBean reservationBean = new ReservationBean();
							
							// 게임이름을 찾음
							String gameName = tmpBit.substring(gameNameIdx, preInfoIdx).replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "").replace(" ", "");
							
							// 리스트 정보 인스턴스의 이름과 날짜를 입력한다.
							reservationBean.setGameName(gameName);
							reservationBean.setGameDate(String.format("%s/%02d", iMonth, dayIdx));
							
							// The offset 16 is the length of the time paragraph's opening tag, so
							// the time text starts right after it and runs to that paragraph's
							// closing tag.
							tmp = tmpBit.substring(preInfoIdx+16, tmpBit.indexOf("</p>",preInfoIdx)).replace("</span>","");
							
							// 리스트 정보 인스턴스에 시간입력
							reservationBean.setGameTime(tmp);
							reservationBean.setIsOpen(true);
							
							// 출력할 리스트에 추가
							resultList.add(reservationBean);
						} else {
							// 판매 대기중인가?
							if (dateFirst > -1) {
								String day = tmpBit.substring(0, tmpBit.indexOf("</p>"));
								// 정규표현식으로 html 태그 제거
								day = day.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
								int dayIdx = Integer.parseInt(day);
								
								// 시작값을 설정한다.
								preInfoIdx = tmpBit.indexOf("<p class=\"time\">");
								int gameNameIdx = tmpBit.indexOf("<strong>");
								
								// The notice starts after the "timeS" marker and ends before the
								// following link paragraph, and the leftover label markup is then
								// removed.
								String notice = tmpBit.substring(dateFirst+5, tmpBit.indexOf("</p><p><a"))
										.replace("\">* 판매 시작 :</p><p class=\"timeS\"> &nbsp; ", "");
								
								// 리스트 정보 인스턴스를 생성
								ReservationBean reservationBean = new ReservationBean();
								
								// 게임이름을 찾음
								String gameName = tmpBit.substring(gameNameIdx, preInfoIdx).replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "").replace(" ", "");
								
								// 리스트 정보 인스턴스의 이름과 날짜를 입력한다.
								reservationBean.setGameName(gameName);
								reservationBean.setGameDate(String.format("%s/%02d", iMonth, dayIdx));
								
								tmp = tmpBit.substring(preInfoIdx+16, tmpBit.indexOf("</p>",preInfoIdx)).replace("</span>","");
								
								// 리스트 정보 인스턴스에 시간입력
								reservationBean.setGameTime(tmp);
								reservationBean.setIsOpen(false);
								
								reservationBean.setTicketOpen(notice);
								
								// 출력할 리스트에 추가
								resultList.add(reservationBean);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
		
	}

	@Override
	public void setListShallowCopy(List<IUrlUseBean> target, List<IUrlUseBean> tmpResultList) {
		for(int i=0; i < tmpResultList.size(); i++) {
			target.add((ReservationBean)tmpResultList.get(i));
		}
		
		tmpResultList.clear();
	}

	/**
	 * Does nothing; the URL is given only through the constructor.
	 */
	@Override
	public void setUrl(String url) {
	}
}
