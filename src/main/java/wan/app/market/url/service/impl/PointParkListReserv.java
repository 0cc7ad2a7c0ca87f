/*
 * Scrapes a stadium reservation calendar page into ReservationBean entries. getDataList delegates
 * to getReservationList from ComReservation. convertStreamReserv splits the HTML on a fixed
 * calendar-cell tag and keeps only cells that contain "reserve_btn.gif". From each kept cell it
 * reads the day, game name, time and remaining seats. setListShallowCopy appends a field-by-field
 * copy of each bean to another list.
 */
package wan.app.market.url.service.impl;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ReservationBean;
import wan.app.market.url.service.IUrlService;

public class PointParkListReserv extends ComReservation implements IUrlService {

	public PointParkListReserv(String pUrl) {
		super(pUrl);
	}

	@Override
	public List<IUrlUseBean> getDataList() throws Exception{
		
		return getReservationList();
	}

	@Override
	public List<IUrlUseBean> convertStreamReserv(String content){
		List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();

		try{
			String[] split = content.split("<td width='94' height='115' valign='top'"
						+ " background='/layout/images/2011/2011Heroes/ca_line.gif'>");

			for(int i=0; i<split.length; i++){
				String dateStr = split[i];
				/* 예약 테이블 */
				if(dateStr != null && dateStr.indexOf("reserve_btn.gif")>-1){
					/* 일자 */
					// <td height='15' valign='top' class='st1'> 
					String strDay = "<td height='15' valign='top' class='st1'>";
					int i_day = dateStr.indexOf(strDay);
					try{
						if(i_day>-1){
							ReservationBean bean = new ReservationBean();
							// 41 is the length of strDay, so the substring starts just after that
							// tag; the day is zero-padded and joined to getQuery(), so "7" becomes
							// getQuery() + "/07".
							bean.setGameDate(getQuery()+"/"+String.format("%02d", Integer.parseInt(dateStr.substring(i_day+41, dateStr.indexOf("</td>", i_day)))));
							/* 정리 */
							dateStr = dateStr.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "").replace("[주말/공휴일]", "").replace("예약 가능 : ", "\t");
							// After tags are stripped and "예약 가능 : " becomes a tab, the text from
							// "오후" on is split at tabs: piece 0 is the time and piece 1 the seat
							// count. A missing "오후" gives -1 and makes substring throw; the inner
							// catch then drops just that cell.
							int i_time = dateStr.indexOf("오후");
							String[] split2 = dateStr.substring(i_time).split("\t");
							bean.setGameStadium("목동 야구장");
							// The game name is the text before the time with all digits removed.
							bean.setGameName(dateStr.substring(0, i_time).replaceAll("[0-9]", ""));
							bean.setGameTime(split2[0]);
							bean.setTicketOpen("잔여 좌석 : "+split2[1]);
							list.add(bean);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * The argument is ignored; the URL comes only from the constructor.
	 */
	@Override
	public void setUrl(String pUrl){
	}

	@Override
	public void setListShallowCopy(List<IUrlUseBean> topList, List<IUrlUseBean> beforelist) {
		for(int i=0; i<beforelist.size(); i++)
		{
			// Every element must be a ReservationBean, otherwise ClassCastException is thrown
			// partway through, with some copies already added.
			ReservationBean item = (ReservationBean) beforelist.get(i);
			ReservationBean itemTemp = new ReservationBean();
			itemTemp.setGameName(item.getGameName());
			itemTemp.setGameStadium(item.getGameStadium());
			itemTemp.setGameDate(item.getGameDate());
			itemTemp.setGameTime(item.getGameTime());
			itemTemp.setTicketOpen(item.getTicketOpen());
			

			topList.add(itemTemp);
		}		
	}

}
