/*
 * Date helpers built on Calendar and SimpleDateFormat: dateToWeek builds labels for today and the
 * next two days by joining the shared MM-dd formatter's output with the weekday name from getWeek.
 */
package com.obravia.cars.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time utils
 */
public class TimeUtils {
	

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("MM-dd");
  
    private TimeUtils() {
        // Throwing here keeps the class static-only, even if the constructor is reached through
        // reflection.
        throw new AssertionError();
    }
    
    
    public static void getATime(Date date){
    	Calendar c=Calendar.getInstance();
    	c.setTime(date);
    	System.out.println(12);
    	Calendar current=Calendar.getInstance();
    	
    	System.out.println(current.get(Calendar.YEAR));
    	System.out.println(current.get(Calendar.MONTH)+1);
    	System.out.println(current.get(Calendar.DATE));
    	System.out.println(current.get(Calendar.HOUR_OF_DAY));
    	
    	
    }
    
    /**
     * 获取星期
     */
    public static String getWeek(Date date){
    	// EEEE gives the full weekday name in the device's default locale.
    	SimpleDateFormat sdf =new SimpleDateFormat("EEEE");
    	 return sdf.format(date);
    	 

    }
    /**
     * 获取未来三天啊数据
     * @return
     */
    public static List<String> dateToWeek() {  
    	Date now=new Date();
       List<String> list=new ArrayList<String>();
       
        
       
        	  long nowMillis  = now.getTime();
              
              for (int i = 0; i < 3; i++) {
            	  
            	  Date day=new Date();
                  // Steps forward in whole 24-hour blocks: i = 2 gives 2 * 24 * 3600000 =
                  // 172800000 ms, well inside int range. Entry 0 has its weekday swapped for a
                  // fixed today label.
                  day.setTime(nowMillis + (i * 24 * 3600000));
                  String week= getWeek(day);
                  String format=DATE_FORMAT_DATE.format(day);
                  if(i==0){
                	  week="今天";
                  }
                  list.add(i,format+week);
                 
			}
        return list;  
    }

	
    

}
