/*
 * Feeds a ListView one flat list built from three groups: friends, recommended contacts and local
 * contacts. Only the local group gets a pinyin spelling and is sorted. setData must run first,
 * because it records where each group starts in allList; getView then picks a row layout from each
 * item's type, and setSectionTitle adds the group and letter headers. Each row's data rides in
 * view tags, so the shared click listeners can open a contact's page, add or delete a friend
 * through ContractsManager, compose an SMS or hand a share to WeixinManager. A successful add or
 * delete is announced by local broadcast.
 */
package com.eltetor.story.cube.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.utils.image.FrescoImageUtil;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.WeixinManager;
import com.eltetor.story.cube.contracts.manager.ContractsManager;
import com.eltetor.story.cube.contracts.model.entity.ContractsItem;
import com.eltetor.story.cube.contracts.model.entity.ContractsItemObj;
import com.eltetor.story.cube.contracts.model.entity.ContractsShareItem;
import com.eltetor.story.cube.contracts.model.request.ConstractsListRequest;
import com.eltetor.story.cube.contracts.model.request.ConstractsListRequestDel;
import com.eltetor.story.cube.contracts.present.ConstractsCacheBean;
import com.eltetor.story.cube.goods.activity.GoodsDoubleListAct;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pinyin4android.PinyinUtil;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	public static final int TYPE_0 = 0;//已是用户
	public static final int TYPE_1 = 1;//可加好友
	public static final int TYPE_2 = 2;//可邀请好友
	public static final int TYPE_3 = 3;//标题行
	public static final int TYPE_4 = 4;//标题行
	public static final int TYPE_5 = 5;//标题行
	public static final int TYPE_6 = 6;//可邀请好友-分享form
	/**
	 * getViewTypeCount returns this array's length, 7, so every item's type must lie in 0..6.
	 * ListView reuses a row only for an item of the same type, which is what keeps the holder
	 * casts in getView and the create methods valid.
	 */
	public static final int[] _VIEW_TYPE = new int[]{TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5,TYPE_6};

	final int position1 = 0;//在allList中的起始位置
	/**
	 * Example: 3 friends and 2 recommended items give position2 = 3 and position3 = 5, so the
	 * groups hold rows 0-2, rows 3-4, and rows 5 onward. setSectionTitle and getPositionForSection
	 * rely on these values matching allList.
	 */
	int position2 = 0;//在allList中的起始位置
	int position3 = 0;//在allList中的起始位置

	/**
	 * Matches one ASCII letter. It is compiled once in the constructor and tested on each pinyin
	 * initial in setData.
	 */
	Pattern pattern = null;
	private Activity mContext;
	private List<ContractsItemObj> mLocaleList = new ArrayList<ContractsItemObj>();//邀请
	private List<ContractsItemObj> mRecommList = new ArrayList<ContractsItemObj>();//推荐
	private List<ContractsItemObj> mFriendList = new ArrayList<ContractsItemObj>();//已是会员

	/**
	 * Holds the three groups joined in display order. Every position the adapter receives indexes
	 * this list, not the group lists.
	 */
	private List<ContractsItemObj> allList = new ArrayList<ContractsItemObj>();
	/**
	 * loadType and isAdd go through unchanged as extras when a friend row opens
	 * GoodsDoubleListAct.
	 */
	int loadType = 3;
	int isAdd = 0;

	public ContactAdapter(Activity mContext, int loadType, int isAdd) {
		this.mContext = mContext;
		pattern = Pattern.compile("[a-zA-Z]");
		this.loadType = loadType;
		this.isAdd = isAdd;
	}


	/**
	 * The group lists are taken by reference from the cache bean, so the in-place sort below also
	 * reorders cstCacheBean.resultList3_Locale. Each list must be non-null, because its size is
	 * read at once.
	 */
	public void setData(ConstractsCacheBean cstCacheBean) {
		mFriendList = cstCacheBean.resultList1_Friend;
		mRecommList = cstCacheBean.resultList2_Recomm;
		mLocaleList = cstCacheBean.resultList3_Locale;

		position2 = position1 + mFriendList.size();
		position3 = position2 + mRecommList.size();
		// Only local items get a pinyin here. Friend and recommended items keep whatever pinyin
		// they arrived with.
		for (ContractsItemObj ctemObj : mLocaleList) {

			ContractsItem ctem = (ContractsItem) ctemObj.obj;
			String nickNameChins = ctem.nickname;
			// Stores the pinyin on the item so that the sort below and setSectionTitle can use it.
			// An empty nickname gives "#", so substring(0, 1) always has a letter to take.
			String pinyinStr = toPinyin(nickNameChins);//转换成字母
			ctemObj.pinyin = pinyinStr;

			String firstCharStr = pinyinStr.substring(0, 1);//拿到首字母
			Matcher m = pattern.matcher(firstCharStr);
			m.matches();
		}

		// Only the local group is sorted. Friends and recommended items keep their given order,
		// and the local group stays after them because it is appended last.
		Collections.sort(mLocaleList);

		// allList is cleared and refilled, not replaced, so getCount and getItem keep reading the
		// same list object. notifyDataSetChanged then makes the ListView rebind its visible rows.
		allList.clear();
		allList.addAll(mFriendList);
		allList.addAll(mRecommList);
		allList.addAll(mLocaleList);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return allList.size();
	}


	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getViewTypeCount() {
		return _VIEW_TYPE.length;
	}


	/**
	 * The type comes from the data item itself, so whoever fills the cache bean decides which rows
	 * are contacts, titles or share entries.
	 */
	@Override
	public int getItemViewType(int position) {


		return allList.get(position).type;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		// Only contact rows start from the contact layout; title and share rows build or reuse
		// their own layout and holder in createViewTitle and createViewShare.
		if (getItemViewType(position) <= TYPE_2) {
			// For contact rows the holder is created or fetched here so that setSectionTitle can
			// run. The create method called next repeats the check and finds the tag already set.
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// This runs before the type switch and uses the contact ViewHolder.
			setSectionTitle(viewHolder, position);
		}

		ContractsItem obj = null;
		try {
			obj = (ContractsItem) allList.get(position).obj;
		} catch (Exception e) {
			ToastUtils.showToast("数组越界：" + position);
		}

		int type = getItemViewType(position);
		// The default branch returns convertView as it came.
		switch (type) {
		case TYPE_0:
			convertView = createView0(position, convertView);
			break;
		case TYPE_1:
			convertView = createView1(position, convertView);
			break;
		case TYPE_2:
			convertView = createView2(position, convertView);
			break;
		case TYPE_3:
		case TYPE_4:
		case TYPE_5:
			convertView = createViewTitle(type, convertView);
			break;
		case TYPE_6:
			convertView = createViewShare(position, convertView);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Decides whether this row shows a header above it, and with what text. Every path sets
	 * tvCatalog's visibility, because a reused row still carries the state left by the row it
	 * showed before.
	 */
	private void setSectionTitle(ViewHolder viewHolder, int position) {
		String prevInitial = null, initial = null;

		// In the friend and recommended groups, only the first row shows the header. An empty
		// group has no rows, so its label never appears.
		if (position >= position1 && position < position2) {
			if (position == position1) {
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
				viewHolder.tvCatalog.setText("好友");
			} else {
				viewHolder.tvCatalog.setVisibility(View.GONE);
			}
		} else if (position >= position2 && position < position3) {
			if (position == position2) {
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
				viewHolder.tvCatalog.setText("邀请");
			} else {
				viewHolder.tvCatalog.setVisibility(View.GONE);
			}

		} else if (position >= position3) {
			//第一行，直接设置
			if (position >= 1) {
				// In the local group a header appears when the initial differs from the previous
				// row's. Example: 'liu' after 'li' shares 'l', so the header is hidden; 'wang'
				// after 'liu' shows 'W'. At position3 the previous row belongs to the recommended
				// group, so its pinyin is compared when it has one.
				initial = allList.get(position).pinyin.substring(0, 1);
				if (!TextUtils.isEmpty(allList.get(position - 1).pinyin))//前一项有拼音时比较首字母
				{
					prevInitial = allList.get(position - 1).pinyin.substring(0, 1);
					if (TextUtils.equals(initial, prevInitial)) {
						viewHolder.tvCatalog.setVisibility(View.GONE);
					} else {
						viewHolder.tvCatalog.setVisibility(View.VISIBLE);

						char firstChar = initial.toUpperCase().charAt(0);
						viewHolder.tvCatalog.setText(firstChar + "");
					}
				} else {
					viewHolder.tvCatalog.setVisibility(View.VISIBLE);

					char firstChar = initial.toUpperCase().charAt(0);
					viewHolder.tvCatalog.setText(firstChar + "");
				}

			} else {
				// Position 0 is a local row only when both earlier groups are empty, and it shows
				// its initial.
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);

				initial = allList.get(position).pinyin.substring(0, 1);
				char firstChar = initial.toUpperCase().charAt(0);
				viewHolder.tvCatalog.setText(firstChar + "");
			}


		}

	}


	/**
	 * Binds a friend row. status chooses between the delete button, which carries the user id for
	 * delContractsLis, and the added-status text. The action button is hidden.
	 */
	private View createView0(final int position, View convertView) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContractsItem model = (ContractsItem) allList.get(position).obj;
		viewHolder.btn.setVisibility(View.GONE);
		if (allList.get(position).status)
		{
			viewHolder.delImg.setVisibility(View.VISIBLE);
			viewHolder.addstatus.setVisibility(View.GONE);

			viewHolder.delImg.setTag(R.string.tag_contracts_id_del, model.id_user);
			viewHolder.delImg.setOnClickListener(delContractsLis);
		} else {

			viewHolder.delImg.setVisibility(View.GONE);
			viewHolder.addstatus.setVisibility(View.VISIBLE);
		}


		// The icon is set to the loading placeholder drawable; no contact image is loaded here.
		viewHolder.icon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.image_loading));

		viewHolder.name.setText(TextUtils.isEmpty(model.nickname) ? model.pickname : model.nickname);
		viewHolder.number.setText(model.mobile + "");

		// The whole ContractsItem rides on the row's tag, so jumpUnityLis can read id_user without
		// knowing the position.
		viewHolder.clickitem.setTag(R.string.tag_contracts_click, model);
		viewHolder.clickitem.setOnClickListener(jumpUnityLis);

		return convertView;
	}

	/**
	 * One listener serves every friend row. It acts only on clicks from the clickitem view and
	 * opens GoodsDoubleListAct for the tagged contact through ActivityExchangeController.
	 */
	private View.OnClickListener jumpUnityLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.clickitem) {
				ContractsItem item = (ContractsItem) v.getTag(R.string.tag_contracts_click);
				Intent jump2porit = new Intent(mContext, GoodsDoubleListAct.class);

				jump2porit.putExtra("choise_form_item", loadType);
				jump2porit.putExtra("porit_add", isAdd);

				jump2porit.putExtra("friend_porit_id", item.id_user);

				ActivityExchangeController.goActivity(mContext, jump2porit);
			}

		}
	};

	/**
	 * Binds a row whose button adds the contact as a friend. The user id rides on the button's tag
	 * for addContractsLis, and the row itself gets no click listener.
	 */
	private View createView1(final int position, View convertView) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContractsItem model = (ContractsItem) allList.get(position).obj;
		viewHolder.icon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.image_loading));
		viewHolder.name.setText(model.nickname + "");
		viewHolder.number.setText(model.mobile + "");

		viewHolder.btn.setVisibility(View.VISIBLE);
		viewHolder.btn.setText("添加");

		viewHolder.addstatus.setVisibility(View.GONE);
		viewHolder.delImg.setVisibility(View.GONE);

		viewHolder.clickitem.setOnClickListener(null);

		viewHolder.btn.setTag(R.string.tag_contracts_id, model.id_user);
		viewHolder.btn.setOnClickListener(addContractsLis);


		return convertView;
	}

	/**
	 * Binds an invitable row: the same layout with a relabelled button, and the mobile number on
	 * the button's tag so smsContractsLis knows whom to text.
	 */
	private View createView2(final int position, View convertView) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContractsItem model = (ContractsItem) allList.get(position).obj;
		viewHolder.icon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.image_loading));
		viewHolder.name.setText(model.nickname + "");
		viewHolder.number.setText(model.mobile + "");

		viewHolder.btn.setVisibility(View.VISIBLE);
		viewHolder.btn.setText("邀请");

		viewHolder.addstatus.setVisibility(View.GONE);
		viewHolder.delImg.setVisibility(View.GONE);

		viewHolder.clickitem.setOnClickListener(null);

		viewHolder.btn.setTag(R.string.tag_contracts_sms, model.mobile);
		viewHolder.btn.setOnClickListener(smsContractsLis);

		return convertView;
	}

	/**
	 * Sends one add request for the given user ids. On success it sends a local broadcast with no
	 * extras; on failure it shows a toast. The adapter's own list does not change either way.
	 */
	private void requestContractsAdd(List<String> id_friends) {
		ServerController serverController = new ServerController(mContext);
		serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object object) {
				super.businessSuccess(object);
				Intent it = new Intent("key_broadcast_contracts_add_success");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				ToastUtils.showToast("添加失败");
			}
		});

		ConstractsListRequest request = new ConstractsListRequest();
		request.id_friends = id_friends;

		ContractsManager.getInstance().requestAddContractsList(serverController, mContext, request);
	}

	/**
	 * Follows the same flow as requestContractsAdd for a single id, with its own broadcast action
	 * and failure toast.
	 */
	private void requestContractsDel(String id_friend) {
		ServerController serverController = new ServerController(mContext);
		serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object object) {
				super.businessSuccess(object);
				Intent it = new Intent("key_broadcast_contracts_del_success");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				ToastUtils.showToast("删除失败");
			}
		});
		ConstractsListRequestDel request = new ConstractsListRequestDel();
		request.id_friend = id_friend;

		ContractsManager.getInstance().requestDelContractsList(serverController, mContext, request);
	}


	private View.OnClickListener addContractsLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The list holds exactly one id, read back from the tag that createView1 set.
			String tagContractsId = (String) v.getTag(R.string.tag_contracts_id);
			List<String> list = new ArrayList<String>();
			list.add(tagContractsId);
			requestContractsAdd(list);

		}
	};

	private View.OnClickListener delContractsLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String tagContractsId = (String) v.getTag(R.string.tag_contracts_id_del);
			requestContractsDel(tagContractsId);
		}
	};


	private View.OnClickListener smsContractsLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// ACTION_SENDTO with an smsto: URI asks a messaging app to address the tagged number,
			// and the sms_body extra prefills the invitation text.
			String mobileStr = (String) v.getTag(R.string.tag_contracts_sms);
			Uri uri = Uri.parse("smsto:" + mobileStr);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", "我在3DWOW创建了一个3D人像数据，可以360°任意观看，玩法多多，你也来试试呗！这是地址 http://dwz.cn/3qsOj6");
			mContext.startActivity(it);
		}
	};


	/**
	 * Holds one contact row's views, which ButterKnife.inject fills from the annotations. The
	 * constructor needs the inflated row before any field is used.
	 */
	class ViewHolder {
		@InjectView(R.id.icon)
		SimpleDraweeView icon;
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.number)
		TextView number;
		@InjectView(R.id.have_add)
		TextView addstatus;

		@InjectView(R.id.btn)
		Button btn;

		@InjectView(R.id.clickitem)
		LinearLayout clickitem;

		@InjectView(R.id.delete)
		Button delImg;
		@InjectView(R.id.contactitem_catalog)
		TextView tvCatalog;

		TextView tvNick;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
			// An aspect ratio of 1 makes the drawee as tall as it is wide.
			icon.setAspectRatio(1f);
		}
	}

	class ShareHolder {
		@InjectView(R.id.icon)
		ImageView icon;
		@InjectView(R.id.title)
		TextView title;

		@InjectView(R.id.clickitem)
		LinearLayout clickitem;


		public ShareHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class TitleHolder {
		@InjectView(R.id.title)
		TextView title;


		public TitleHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}


	/**
	 * Title rows have their own layout and holder. The type alone picks the label, so the item's
	 * obj is not read.
	 */
	private View createViewTitle(int type, View convertView) {

		TitleHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts_title, null);
			viewHolder = new TitleHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TitleHolder) convertView.getTag();
		}

		switch (type) {
		case TYPE_3:

			viewHolder.title.setText("好友");
			break;
		case TYPE_4:

			viewHolder.title.setText("推荐");
			break;
		case TYPE_5:

			viewHolder.title.setText("邀请");
			break;

		default:
			break;
		}


		return convertView;
	}


	/**
	 * 加载微信分享数据
	 * @param position
	 * @param convertView
	 * @return
	 */
	private View createViewShare(final int position, View convertView) {

		ShareHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_contracts_share, null);
			viewHolder = new ShareHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShareHolder) convertView.getTag();
		}

		// The obj must be a ContractsShareItem. It is placed on the click area for shareLis to
		// read.
		ContractsShareItem csItem = (ContractsShareItem) allList.get(position).obj;

		viewHolder.clickitem.setTag(R.string.tag_contracts_share, csItem);
		viewHolder.clickitem.setOnClickListener(shareLis);

		return convertView;
	}

	/**
	 * Acts only for shareChannel 0; any other channel leaves the switch with nothing done.
	 */
	private View.OnClickListener shareLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.clickitem) {
				ContractsShareItem csItem = (ContractsShareItem) v.getTag(R.string.tag_contracts_share);
				switch (csItem.shareChannel) {
				case 0://wx
					ShareInfoBundle shareInfo = new ShareInfoBundle();
					shareInfo.setContent("3Dwow可以将你幻化为3D虚拟人，带你畅游神秘的3D虚拟世界，这里有你想不到的时尚玩法，玩不够的潮流体验，快来加入我们吧！");
					shareInfo.setTitle("3Dwow：一份来自虚拟世界的邀请函");
					shareInfo.setUrl("http://app.example:8080/status/s.htm");
					shareInfo.setIsNeedShareCallback(false);

					// The statistics event fires only when getWeixinCircleProperty returns
					// non-null.
					if (shareInfo.getWeixinCircleProperty() != null) {
						CpEvent.trig(CpConfig.event_prefix + "share_to", shareInfo.getWeixinCircleProperty());
					}
					String content;
					// The circle-specific content is used when present; otherwise the general
					// content set above is used.
					if (shareInfo.getCircleContent() != null) {
						content = shareInfo.getCircleContent();
					} else {
						content = shareInfo.getContent();
					}

					WeixinManager weixinManager = new WeixinManager(mContext);
					String circleurl = shareInfo.getUrl();
					// A marker parameter is appended with '?' or '&', depending on whether the URL
					// already has a query. For example, 'a/s.htm' becomes 'a/s.htm?p=wx', and
					// 'a?x=1' becomes 'a?x=1&p=wx'.
					if (!TextUtils.isEmpty(circleurl)) {
						if (circleurl.contains("?")) {
							circleurl = circleurl.concat("&p=wx");
						} else {
							circleurl = circleurl.concat("?p=wx");
						}
					}

					weixinManager.shareToWx(shareInfo.getTitle(), content, circleurl, shareInfo.getImgurl(),
							true);
					break;

				}

			}

		}
	};

	/**
	 * Maps a section code to a row index. Three fixed codes return fixed indexes. Any other value
	 * is treated as a character, and the local group is scanned for the first row whose uppercased
	 * pinyin initial equals it.
	 */
	@Override
	public int getPositionForSection(int section) {
		switch (section) {
		case 21451://友
			return 1;
		case 21152://加
			return 2;
		case 36992://邀
			return 0;
		default:

			// The pinyin is recomputed from the nickname rather than read from the stored field,
			// and the result is the matching index plus one. Example: section 'W' (87) matching at
			// index 7 returns 8; no match returns -1.
			for (int i = position3; i < allList.size(); i++) {

				String firstPinyin = toPinyin(((ContractsItem) allList.get(i).obj).nickname);
				firstPinyin = firstPinyin.substring(0, 1);
				char firstChar = firstPinyin.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i + 1;
				}
			}
		}
		return -1;
	}


	/**
	 * Returns 0 for every position, and getSections returns null, so getPositionForSection carries
	 * the only real indexing.
	 */
	@Override
	public int getSectionForPosition(int position) {

		return 0;
	}


	@Override
	public Object[] getSections() {
		return null;
	}


	/**
	 * 将字符串中的中文转化为拼音,其他字符不变
	 * <p/>
	 * 汉字之间没有符号,全拼,多音字不好处理
	 */
	private String toPinyin(String inputString) {
		// Characters without pinyin are kept as they are. The result is trimmed, and a name that
		// is empty or only spaces gives "#", the side bar's last index letter.
		StringBuffer sb = new StringBuffer("");
		// Each character is converted on its own with mContext. The first letter of the result
		// therefore comes from the name's first character, and that letter is what setSectionTitle
		// and getPositionForSection use.
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);
			Object pinyin = PinyinUtil.toPinyin(mContext, c);
			if (pinyin == null) {
				pinyin = c;
			}
			sb.append(pinyin);
		}
		String pinyinStr = sb.toString().trim();
		return pinyinStr.length() > 0 ? pinyinStr : "#";
	}


}
