/*
 * Shows a sample contact list with a letter side bar. A fixed set of four contacts comes first,
 * followed by a sorted static array of sample nicknames, all fed through ContactAdapter into a
 * ListView that has one header view. getPositionForSection maps a section character code to a list
 * position by comparing the pinyin initial of each nickname, adding one to each array index for
 * the header. findView adds a floating TextView to the window manager and hands it to the side
 * bar; onDestroy removes it. converterToFirstSpell uses pinyin4j to turn each non-ASCII character
 * into the first letter of its pinyin.
 */
package com.eltetor.story.cube.contracts.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eltetor.story.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * @Description: 管理通讯录列表
 * 
 */
public class TestContactActivity extends Activity {

    private TextView mDialogText;
    private WindowManager mWindowManager;
    private SideBar indexBar;
    private ListView lvContact;
    private View headerView;
    Handler handler = null;



    private static String[] nicks = new String[] { ")))", "111", ")))",
            "111", ")))", "111", ")))", "111", ")))", "111", ")))", "111",
            ")))", "111", ")))", "111", ")))", "111", ")))", "111", "阿雅",
            "AA", "阿雅", "阿雅", "AA", "阿雅", "阿雅", "AA", "阿雅", "阿雅", "AA",
            "阿雅", "阿雅", "北风", "北风", "北风", "北风", "北风", "北风", "北风", "北风",
            "北风", "北风", "北风", "北风", "张山", "李四", "欧阳锋", "郭靖", "黄蓉", "杨过",
            "凤姐", "芙蓉姐姐", "移联网", "樱木花道", "风清扬", "张三丰", "梅超风" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // This call must follow the window-manager lookup above, because findView adds the
        // floating text view through mWindowManager.
        findView();
        handler = new Handler();
    }

/**
 * 
 * @Title: findView
 * 
 * @Description: 初始化主界面组件
 * 
 */
    private void findView() {
        indexBar = (SideBar) findViewById(R.id.sideBar);
        lvContact = (ListView) findViewById(R.id.mListview);
        indexBar.setListView(lvContact);

        // The click listener body is empty, so tapping a row has no effect.
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            }
        });
        // The view is inflated with no parent because it lives in its own window rather than in
        // the activity layout.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.test_list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // The window wraps its content, is translucent, and is neither touchable nor focusable, so
        // it floats over the list without taking input.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The view is added straight to the window manager, so onDestroy removes it.
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);

        headerView = LayoutInflater.from(this).inflate(
                R.layout.test_list_header, null);
        // The header takes list position 0, which is why section lookups return array index plus
        // one. It is added before setAdapter, which older Android versions require for header
        // views.
        lvContact.addHeaderView(headerView);
        lvContact.setAdapter(new ContactAdapter(this));

    }

    @Override
    protected void onDestroy() {
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 produces a dialog; any other id returns null.
        Dialog dialog = null;
        switch (id) {
        case 1:
            dialog = new ProgressDialog(this);
            ((ProgressDialog) dialog).setMessage("加载中...");
            ((ProgressDialog) dialog).setIndeterminate(true);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // The dialog window is set non-focusable and its dim flag is cleared, so the list
            // behind it stays undimmed while the indeterminate, non-cancelable spinner shows.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            break;

        default:
            break;
        }
        return dialog;
    }

    static class ContactAdapter extends BaseAdapter implements SectionIndexer {
        private String[] mNickstemp;
        private String[] mNicks;
        private Context mContext;
        /**
         * These four fixed contacts fill indexes 0 to 3 of mNicks, ahead of the sorted nicknames.
         */
        private String[] mNicksContact = new String[] { "张三", "里斯", "王五", "老赵" };
        Pattern p = null;
        boolean isAZaz = true;
        boolean isSpecial = false;
        /**
         * iSpecialPos is the mNicks index of the first nickname whose initial is not a letter; it
         * stays 0 if every nickname starts with a letter.
         */
        int iSpecialPos = 0;
        int iContactPos = 0;

        public ContactAdapter(Context context) {
            this.mContext = context;
            // mNickstemp refers to the static nicks array itself, so the sort below reorders nicks
            // in place for every later adapter as well.
            this.mNickstemp = nicks;
            // The pattern is used with matches(), so a one-character string passes only if it is a
            // single ASCII letter.
            p = Pattern.compile("[a-zA-Z]");
            // 对源数组进行排序，排序后相同昵称的联系人连在一起
            Arrays.sort(mNickstemp, new PinyinComparator());

            // 插入固定的几个联系人
            iContactPos = mNicksContact.length;
            // With 4 fixed contacts and the 62 sample names, mNicks has 66 slots, and the sorted
            // names occupy indexes 4 to 65.
            mNicks = new String[iContactPos + mNickstemp.length];
            int j = 0;
            for (String contact : mNicksContact) {
                mNicks[j++] = contact;
            }
            for (String nick : mNickstemp) {
                mNicks[j++] = nick;
            }

            // 找到第一个非字母位置
            for (int i = iContactPos; i < mNicks.length; i++) {
                // The scan starts at iContactPos, so the fixed contacts are never tested.
                // Non-ASCII characters pass through unchanged, so for ")))" the initial is ')',
                // which fails the letter test. An empty nickname would make substring(0, 1) throw.
                String str = converterToFirstSpell(mNicks[i]).substring(0, 1);
                char s0_Char = str.toUpperCase().charAt(0);
                String o = s0_Char + "";

                Matcher m = p.matcher(o);
                isAZaz = m.matches();
                if (!isAZaz) {
                    // The loop stops at the first non-letter, so later non-letter names never move
                    // iSpecialPos.
                    iSpecialPos = i;
                    break;
                }
            }
        }

        // 获取数据列表的项数
        public int getCount() {
            // The count includes the four fixed contacts but not the header view, which the
            // ListView adds on its own.
            return mNicks.length;
        }

        public Object getItem(int position) {
            return mNicks[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * 
         * @Title: getView
         * 
         * @Description: 绘制联系人列表中单个条目的显示，生成和填充列表中某一行的视图对象。
         */
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder viewHolder = null;
            String s = mNicks[position];

            // A recycled row keeps its ViewHolder in the tag, so only a null convertView causes
            // inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_item_contracts, null);
                viewHolder = new ViewHolder();

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        /**
         * 
         * @Title: getPositionForSection
         * 
         * @Description: 选中字母导航时联系人列表项的滚动 ， 这里的功能是从拼音字母“A”开始遍历每项进行判断；因此数组需按照拼音的顺序升序排序。
         * 
         */
        public int getPositionForSection(int section) {
            // This section value maps to position 0, which is the header view.
            if (section == 25628) {
                return 0;
            }
            if (section == 42) { // 42是字符*
                // Position 1 is the first fixed contact, directly after the header.
                return 1;
            }
            if (section == 35) { // 35是字符#，跳到第一个非字母昵称
                // If no nickname starts with a non-letter, iSpecialPos is 0 and this returns 1.
                return iSpecialPos + 1;
            }

            // The method returns the first sorted nickname whose uppercased initial equals the
            // section taken as a char code, plus one for the header. For example, section 65 ('A')
            // finds the first name starting with A, such as "AA", at index i and returns i + 1.
            for (int i = iContactPos; i < mNicks.length; i++) {
                String str = converterToFirstSpell(mNicks[i]).substring(0, 1);// 获取每项昵称的第一个拼音字母
                char s0_Char = str.toUpperCase().charAt(0);

                if (s0_Char == section) {
                    return i + 1;
                }
            }

            // -1 means that no row's initial matches the requested section.
            return -1;
        }

        public int getSectionForPosition(int position) {
            // Rows are not mapped back to sections; every position reports section 0.
            return 0;
        }

        public Object[] getSections() {
            return null;
        }

        /**
         * 
         * @ClassName: ViewHolder
         * 
         * @Description: 开辟随列表项滚动而进行的资源复用的对象
         * 
         */

        static class ViewHolder {

        }

    }

    /**
     * Builds a string of initials. Each character above 128 is replaced by the first letter of the
     * first uppercase, toneless pinyin reading that pinyin4j returns, so a character with several
     * readings uses only the first. All other characters are copied as they are, so "AA" stays
     * "AA". If the format exception is thrown, that character is dropped from the result.
     */
    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters up to and including 128 are kept as they are, including digits,
            // punctuation and letters in either case.
            if (nameChar[i] > 128) {
                try {
                    // 取拼音首字母
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
	
    /**
     * An alternative initials builder based on HanziToPinyin tokens. It runs only when Collator
     * lists Locale.CHINA among its available locales. Otherwise, or when no tokens come back, the
     * source string is returned unchanged.
     */
    public static String converterToFirstSpell_(String source) {
		if (Arrays.asList(Collator.getAvailableLocales()).contains(
				Locale.CHINA)) {
			ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(source);
			
			if (tokens == null || tokens.size() == 0) {
				return source;
			}
			StringBuffer result = new StringBuffer();
			for (HanziToPinyin.Token token : tokens) {
				// A PINYIN token adds the first character of its target; every other token type
				// adds a '#'.
				if (token.type == HanziToPinyin.Token.PINYIN) {
					result.append(token.target.charAt(0));
				} else {
					result.append("#");
				}
			}
			return result.toString();
		}
		return source;
	}
	
	
}
