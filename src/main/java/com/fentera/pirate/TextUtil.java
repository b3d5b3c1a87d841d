/*
 * Wraps a string into lines that fit a pixel width, groups the lines into pages that fit a height,
 * and draws one page at a time with a one pixel outline. setTextUtil must be called first, because
 * it creates the Paint and the line list and runs the wrapping. pagedeal then moves mPageNum and
 * mCurrentLine, which DrawText reads to choose which lines to draw.
 */
package com.fentera.pirate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public class TextUtil{		
	private int mTextPosx = 0;   //获取绘制文字的起始点x坐标
	private int mTextPosy = 0;   //获取绘制文字的起始点y坐标
	private int mTextWidth = 0;  //获取文字绘制最大宽度
	private int mTextHeight = 0; //获取文字绘制最大高度
	private int mFontHeight = 0; //字的高度
	private int mPageLineNum = 0;//每页显示行数      
	private int mPageNum = 0;//分页索引，类似于页码但是是从零开始的
	private int mPageNumLimit = 0; //总页数
    private int mFontColor = 0;  //字体的颜色
    private int mRealLine = 0; //实际有的行数

    private int mCurrentLine = 0;  //当前行索引
    private int mTextSize =(int) (16 * GameConfig.f_zoomy);  //文字的大小
    private String mStrText = "";   //绘制的文字
    private int anchor;
    private Vector<String> mString = null;    //存放换行数据
    private Paint mPaint = null;  //使用Canvas 画图时使用
    
    public byte B_pageup=0,B_pagedown=1;
    /**
     * 在这里分行
     * @param StrText  文字串
     * @param x  绘制位置的x
     * @param y  绘制位置的y
     * @param w  绘制最大宽度
     * @param h  绘制最大高度
     * @param textcolor 字串颜色
     */
    public void setTextUtil(String StrText,int x ,int y,int w,int h,int textcolor, int _anchor)
    {
        mPaint = new Paint();
        mString = new Vector<String>();
        this.mStrText = StrText;
        this.mTextPosx = x;
        this.mTextPosy = y;
        this.mTextWidth = w;
        this.mTextHeight = h;
        this.anchor = _anchor;
        this.mFontColor = textcolor;
        this.mCurrentLine = 0;
        
        InitText();
    }

    /*
     * 初始化获取文字
     * */
    private void InitText(){
        mString.removeAllElements();
        GetTextIfon();
    }
    
    /*
     * 获取文字
     * */
    private void GetTextIfon(){
        int w = 0;
        int istart=0;
    	Paint.FontMetrics fm = mPaint.getFontMetrics();
    	mPaint.setTextSize(mTextSize);
		mPaint.setColor(mFontColor);

		// Line height is the font's descent-to-top span plus 8, scaled by the vertical zoom.
		// mPageLineNum is how many such lines fit in mTextHeight; for example, 100 / 30 gives 3.
		mFontHeight = (int)((Math.ceil(fm.descent - fm.top)+8)*GameConfig.f_zoomy); 
        mPageLineNum=mTextHeight/mFontHeight;	//每页显示行数
			    
			    int count = mStrText.length();
			    for (int i = 0; i < count; i++) { 
			    	char ch = mStrText.charAt(i);	
			        float [] widths = new float[1];    //存放当前字的宽度
			        String str = String.valueOf(ch);
			        mPaint.getTextWidths(str, widths);    //测量字宽放入数组
			        // A newline ends the current line and is kept in neither line.
			        if (ch == '\n') {	 //如果有换行符
			            mRealLine++;
			            mString.addElement(mStrText.substring(istart, i));
			            istart = i + 1;  //一个新串
			            w=0;
			        }else{
			            w += (int)Math.ceil(widths[0]);
			            // When a character would overflow the width, the line is cut before it,
			            // and i-- makes the loop measure that character again as the first of the
			            // next line.
			            if (w > mTextWidth) {    //累计宽度超过最大宽度则换行显示
			            	mRealLine++;            //实际行索引++
			            	//换行数据加到 vector中
			            	mString.addElement(mStrText.substring(istart, i));
			            	istart = i;
			            	i--;
			            	w=0;
			            }else {
			                // Text left after the last break is added only at the final character,
			                // so a string ending in a newline adds no trailing empty line.
			                if (i == count - 1) {	//最后一行不用画行！
			                    mRealLine++;	//实际行索引++
				                //换行数据加到 vector中
			                    mString.addElement(mStrText.substring(istart, count));
			                }
			            }
			   }
       
    }
			    mPageNum=0;
				// The page count rounds up and is at least 1, so an empty text still has one page;
				// 7 lines at 3 per page give 2 + 1 = 3.
				mPageNumLimit = Math.max(1, mString.size()/mPageLineNum+( mString.size()%mPageLineNum==0?0:1 ));
    }
    
    
    /*
     * 绘制文字
     * */
	 public void DrawText(Canvas canvas){
		 int j = 0;
		 // Draws from mCurrentLine to the end of the current page and stops early after the last
		 // line. j is the screen row, so each page starts drawing at mTextPosy.
		 for (int i = mCurrentLine; i < mPageLineNum*mPageNum+mPageLineNum; i++,j++) {
             try {
            	 if(i >=mString.size()){//读到最后一行 不读了
            		 break;
            	 }
            	 if(j > mPageLineNum)continue;
            	 String s= mString.elementAt(i);
            	 
            	 // Every line is drawn in the set colour on a black outline.
            	 drawText(s, canvas, mPaint, mTextPosx,mTextPosy + mFontHeight*j,mFontColor,0xff000000);
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         }
	 }
	 
	 /*
	  * 用来控制键的变量
	  * 
	  * */
	 public boolean pagedeal(byte _up){
		 // Returns true only when the page actually changed. Stepping past the first or last page
		 // clamps mPageNum and leaves mCurrentLine unchanged, and any value other than B_pageup or
		 // B_pagedown returns false.
		 boolean flag=false;
    	 if(_up==B_pageup){//PageUp 
    		 mPageNum--;
    		 if(mPageNum<0){
                  mPageNum=0;
                  flag=false;
    		 }else{
    		 mCurrentLine=mPageLineNum*mPageNum;
    		 flag=true;
    		 }
    	 }else if(_up==B_pagedown){//PageDown 
    		 mPageNum++;
    		 if(mPageNum>mPageNumLimit-1){
                 mPageNum=mPageNumLimit-1;
                 flag=false;
    		 }else{
    		 mCurrentLine=mPageLineNum*mPageNum;
    		 flag=true;
    		 }
    	 }
    	 return flag;
     }
	 
	/**
	 * Draws the text four times in bg, shifted one pixel right, up, down and left, then once in fg
	 * on top; the paint stays set to fg afterwards.
	 */
	public void drawText(String strMsg, Canvas g, Paint paint,float setx,float sety,int fg,int bg) {
	    float[] temp = getanchor(strMsg);
	    paint.setColor(bg);	
	    g.drawText(strMsg, setx+1+temp[0], temp[1]+sety,paint);
	    g.drawText(strMsg, setx+temp[0], sety-1+temp[1],paint);
	    g.drawText(strMsg, setx+temp[0], sety+1+temp[1], paint);
	    g.drawText(strMsg, setx+temp[0]-1, temp[1]+sety, paint);	    
	    paint.setColor(fg);
	    g.drawText(strMsg, setx+temp[0], temp[1]+sety,paint);
	}
	
	/**
	 * Returns the offset to add to the baseline start point for the anchor code, taken from the
	 * text's bounding box. For example, a 40 by 12 box with anchor 4 gives (-20, -6), and codes
	 * outside 1 to 8 give (0, 0).
	 */
	private float[] getanchor(String msg){
		float tempx=0,tempy=0;
		Rect rect= new Rect();
		mPaint.getTextBounds(msg, 0, msg.length(), rect);
		switch(anchor){
		case 1: //这里不是底边对齐，是基线对齐
			tempy-=rect.height();
			break;
		case 2:
			tempx-=rect.width();
			break;
		case 3:
			tempx-=rect.width();
			tempy-=rect.height();
			break;
		case 4:
			tempx-=rect.width()/2;
			tempy-=rect.height()/2;
			break;
		case 5:
			tempx-=rect.width()/2;
			break;
		case 6:
			tempx-=rect.width()/2;
			tempy-=rect.height();
			break;
		case 7:
			tempy-=rect.height()/2;
			break;
		case 8:
			tempx-=rect.width();
			tempy-=rect.height()/2;
			break;
		}
		float[] array = {tempx,tempy};
		return array;
	}
}
