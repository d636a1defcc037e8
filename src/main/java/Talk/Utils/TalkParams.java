/*
 * Holds four parallel 18-entry arrays describing selectable speakers: a code, a display name, a
 * language and a voice description. Entries at the same index describe one speaker, so any
 * replacement through the setters must keep the arrays aligned and equally long.
 * getPeopleInfoByPosition copies one index from each array into a PeopleInfo.
 */
package Talk.Utils;

public class TalkParams {
	
	private String[] peoplecodelist = {
			"xiaoyan","xiaoyu","Catherine","henry","vimary","vixy","vixq","vixf",
			"vixm","vixl","vixr","vixyun","vixk","vixqa","vixying","vixx","vinn","vils"};
	private String[] peoplenamelist = {
			"小燕","小宇","凯瑟琳","亨利  ","玛丽","小研","小琪","小峰",
			"小梅","小莉","小蓉","小芸","小坤","小强","小莹","小新","楠楠","老孙",
	};
	private String[] languagelist = {
			"中英文（普通话）","中英文（普通话）","英文","英文  ","英文","中英文（普通话）","中英文（普通话）","中英文（普通话）",
			"中英文（粤语）","中英文（台湾普通话）","汉语（四川话） ","汉语（东北话）","汉语（河南话）","汉语（湖南话） ","汉语（陕西话） ","汉语（普通话）  ","汉语（普通话）  ","汉语（普通话）  ",
			};
	
	private String[] infolist = {
			"青年女声 ","青年男声 ","青年女声 ","青年男声 ","青年女声 ","青年女声 ","青年女声 ","青年男声 ",
			"青年女声 ","青年女声 ","青年女声 ","青年女声 ","青年男声 ","青年男声 ","青年女声 ","童年男声 ","童年女声 ","老年男声 ",
			};

	public String[] getPeoplecodelist() {
		return peoplecodelist;
	}

	public void setPeoplecodelist(String[] peoplecodelist) {
		this.peoplecodelist = peoplecodelist;
	}

	public String[] getPeoplenamelist() {
		return peoplenamelist;
	}

	public void setPeoplenamelist(String[] peoplenamelist) {
		this.peoplenamelist = peoplenamelist;
	}

	public String[] getLanguagelist() {
		return languagelist;
	}

	public void setLanguagelist(String[] languagelist) {
		this.languagelist = languagelist;
	}

	public String[] getInfolist() {
		return infolist;
	}

	public void setInfolist(String[] infolist) {
		this.infolist = infolist;
	}
	
	/**
	 * Only the upper bound is checked, against peoplecodelist: position 18 or more becomes 0 (for
	 * example 20 yields xiaoyan). A negative position throws ArrayIndexOutOfBoundsException. A
	 * shorter array installed through a setter also throws once position reaches its length.
	 */
	public PeopleInfo getPeopleInfoByPosition(int position){
		PeopleInfo info = new PeopleInfo();
		if(position>=peoplecodelist.length){
			position=0;
		}
		info.setInfo(infolist[position]);
		info.setLanguage(languagelist[position]);
		info.setPeoplecode(peoplecodelist[position]);
		info.setPeoplename(peoplenamelist[position]);
		return info;
	}
	
}
