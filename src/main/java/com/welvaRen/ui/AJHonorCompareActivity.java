/*
 * Compares the current user's honors for one app with those of another user, given by the "Uin"
 * extra. When both appID and Uin are non-zero, DoRequests starts two requests. The first fetches
 * the other user's honor events through AddRequest, and the second fetches the current user's
 * honor list through AJHonorInfo, whose ID is kept for cancelling. Each handler stores its result
 * and calls ResponseArrived, or calls RequestFailed on error. AllResponseArrived then builds the
 * rows only when both results are present, grouped by who has unlocked each honor. The section bar
 * shows both avatars and the app name.
 */
package com.welvaRen.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.common.AJHonorInfo;
import com.welvaRen.common.AJHonorXmlParser;
import com.welvaRen.common.AJUserFriendList;
import com.welvaRen.common.resources.AJFriendListResource;
import com.welvaRen.network.AJURLService;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusGetHonorEventRes;
import com.welvaRen.network.requests.AJHonorRequest;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.cells.AJEmptyContentResource;
import com.welvaRen.ui.cells.AJFlipCell;
import com.welvaRen.ui.cells.AJFlipResource;
import com.welvaRen.ui.common.AJImageCache;
import com.welvaRen.ui.common.AJImageView;
import com.welvaRen.ui.common.AJListActivity;
import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

import java.util.HashMap;

public class AJHonorCompareActivity extends AJListActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetTitle("荣誉");
        CreateSectionBar();
        SetTemplateCells(AJHonorCompareCell.class);
    }
    
    private void CreateSectionBar(){
        LayoutInflater layoutInflater = LayoutInflater.from(this); 
        // The section bar is inflated with no parent and handed to AddSectionBar before its child
        // views are looked up.
        View sectionBar = layoutInflater.inflate(AJTools.GetLayoutByName("aj_honor_compare_section_bar"), null);
        AddSectionBar(sectionBar);
        m_avatar1ImageView = (AJImageView)sectionBar.findViewById(AJTools.GetIDByName("aj_honor_compare_section_bar_avatar1")); 
        m_avatar2ImageView = (AJImageView)sectionBar.findViewById(AJTools.GetIDByName("aj_honor_compare_section_bar_avatar2")); 
        m_sectionBarTitle = (TextView)sectionBar.findViewById(AJTools.GetIDByName("aj_honor_compare_section_bar_title"));
        long comparedUin = getIntent().getLongExtra("Uin", 0);
        // Avatar 2 is only loaded when the compared user is found in the friend list; avatar 1 is
        // always the current user.
        AJFriendListResource res = AJUserFriendList.GetInstance().getFriendByUin(comparedUin);
        if (res != null){
            m_avatar2ImageView.LoadFriendWithURL(res.m_headImgURL, AJURLService.UpdateStrategy.TIME_INTERVAL, comparedUin);
        }
        m_avatar1ImageView.LoadFriendWithURL(AppleJuice.GetInstance().m_userHeadURL, AJURLService.UpdateStrategy.TIME_INTERVAL,
                AppleJuice.GetInstance().m_Uin);
        m_sectionBarTitle.setText(getIntent().getStringExtra("appName"));
    }

    public void DoRequests(){
        long appID = getIntent().getLongExtra("appID", 0);
        // Both extras must be non-zero, otherwise nothing is requested.
        if(appID != 0){
            long comparedUin = getIntent().getLongExtra("Uin", 0);
            if(comparedUin != 0){
                // The count 2 matches the two requests started below, one per handler.
                BeginRequest(2);
                // This request is tracked through AddRequest. The AJHonorInfo request below is
                // tracked by m_honorRequestID and cancelled in ClearAllRequests.
                AddRequest(AJHonorRequest.RequestHonorEvent(
                    comparedUin, 
                    appID,
                    new IRequestCallBack() {
                        public void RequestFinished(HashMap<String, Object> retMap) {
                            HandleGetHonorEvent(retMap);
                        }
                    }));
                m_honorRequestID = AJHonorInfo.GetInstance().
                    RequestHonorInfo(appID, AppleJuice.GetInstance().m_Uin, new IRequestCallBack() {
                            public void RequestFinished(HashMap<String, Object> retMap) {
                                HandleGetHonorInfo(retMap);
                            }
                    });
            }
        }
    }

    @Override
    protected void ClearAllRequests() {
        super.ClearAllRequests();
        AJHonorInfo.GetInstance().CancelRequest(m_honorRequestID);
    }

    /**
     * Holds the compared user's honor events, read by hasUnlocked. It is assigned before parsing,
     * so it is non-null even after a failed response.
     */
    private TIgamePlusGetHonorEventRes m_stGetHonorEventReq = null;

    private void HandleGetHonorEvent(HashMap<String,Object> retMap){
        m_stGetHonorEventReq = new TIgamePlusGetHonorEventRes();
        // A non-zero result is passed to RequestFailed in place of ResponseArrived.
        int ret = AJNetworkUtils.ProccessRetMap(retMap, m_stGetHonorEventReq);
        if (ret != 0){
            RequestFailed(ret);
            return;
        }
        ResponseArrived();
    }

    private AJHonorXmlParser.HonorInfo[] m_honorInfo = null;

    private void HandleGetHonorInfo(HashMap<String,Object> retMap){
        Integer errorNo = (Integer)retMap.get("errorNo"); 
        if(errorNo != null){
            RequestFailed(errorNo);
            return;
        }
        // If the map has no "honors" entry this stays null, and AllResponseArrived then builds no
        // rows.
        m_honorInfo  = (AJHonorXmlParser.HonorInfo[])retMap.get("honors");
        ResponseArrived();
    }

    public static class AJHonorCompareCell extends AJFlipCell{
        public AJHonorCompareCell(Context context){
            super(context);
            SetContentView("aj_honor_compare_cell");
            m_honorNameTextView = (TextView) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_name"));
            m_positivePointButtonView1 = (Button) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_positive_pointButton1"));
            m_positivePointButtonView2 = (Button) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_positive_pointButton2"));
            m_honoDescTextView = (TextView) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_description"));
            m_negativePointButtonView1 = (Button) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_negative_pointButton1"));
            m_negativePointButtonView2 = (Button) findViewById (AJTools.GetIDByName("aj_honor_compare_cell_negative_pointButton2"));
            m_positiveContentView = findViewById(AJTools.GetIDByName("aj_honor_compare_cell_positive"));
            m_negativeContentView = findViewById(AJTools.GetIDByName("aj_honor_compare_cell_negative"));
            CreateBackground();
        }
        private TextView m_honorNameTextView = null;
        private TextView m_honoDescTextView = null;
        private Button m_positivePointButtonView1 = null;
        private Button m_positivePointButtonView2 = null;
        private Button m_negativePointButtonView1 = null;
        private Button m_negativePointButtonView2 = null;
        @Override
        protected void CreateBackground(){
            // The backgrounds are bitmaps loaded by name from AJImageCache and wrapped as
            // drawables, unlike AJHonorCell, which uses resource IDs.
            Bitmap BgBitmap = AJImageCache.GetInstance().LoadImage("aj_honorcompare_bg_even");
            m_evenBgDrawable = new BitmapDrawable(BgBitmap);
            BgBitmap = AJImageCache.GetInstance().LoadImage("aj_honorcompare_bg_odd");
            m_oddBgDrawable = new BitmapDrawable(BgBitmap);
            BgBitmap = AJImageCache.GetInstance().LoadImage("aj_honorcompare_sel_bg_even");
            m_evenSelBgDrawable = new BitmapDrawable(BgBitmap);
            BgBitmap = AJImageCache.GetInstance().LoadImage("aj_honorcompare_sel_bg_odd");
            m_oddSelBgDrawable = new BitmapDrawable(BgBitmap);
        }

        @Override
        public void OnResouceChanged(AJResource newRes) {
            super.OnResouceChanged(newRes);
            AJHonorCompareResource res = (AJHonorCompareResource)newRes;
            m_honorNameTextView.setText(res .m_honorName);
            m_honoDescTextView.setText(res .m_description);
            // Button 1 is the current user and button 2 is the compared user. An unlocked honor
            // shows blank text on the unlock box, and a locked one shows its points on the lock
            // box.
            m_positivePointButtonView1.setText(res .m_unlock1 ? "": Integer.toString(res.m_point));
            m_positivePointButtonView2.setText(res .m_unlock2 ? "": Integer.toString(res.m_point));
            int unlockImageID = AJTools.GetDrawableByName("aj_unlock_honor_box");
            int lockImageID = AJTools.GetDrawableByName("aj_lock_honor_box");
            m_positivePointButtonView1.setBackgroundResource(res.m_unlock1 ? unlockImageID : lockImageID);
            m_positivePointButtonView2.setBackgroundResource(res.m_unlock2 ? unlockImageID : lockImageID);
            // The negative side shows the points for both users, whatever their unlock state.
            m_negativePointButtonView1.setText(Integer.toString(res.m_point));
            m_negativePointButtonView2.setText(Integer.toString(res.m_point));
        }
        @Override
        public void SetIsOdd(boolean isOdd){
            m_isOdd = isOdd;
            m_positiveContentView.setBackgroundDrawable(isOdd ? m_oddBgDrawable : m_evenBgDrawable);
            m_negativeContentView.setBackgroundDrawable(isOdd ? m_oddSelBgDrawable : m_evenSelBgDrawable);
        }
        private Drawable m_evenSelBgDrawable = null;
        private Drawable m_oddSelBgDrawable = null;
    }

    /**
     * unlock1 holds the current user's flag from HonorInfo, and unlock2 is true when the compared
     * user's events contain the honor ID.
     */
    private static class AJHonorCompareResource extends AJFlipResource{
        @Override
        protected Class<? extends AJListCellView> GetCellClass() {
            return AJHonorCompareCell.class;
        }
        public String m_honorName;
        public int m_point;
        public String m_description;
        public boolean m_unlock1;
        public boolean m_unlock2;
    }

    /**
     * No icon URL is copied, and the compare cell shows no logo.
     */
    private void AddHonorInfo(AJHonorXmlParser.HonorInfo honorInfo, boolean unlock1, boolean unlock2){
        AJHonorCompareResource res = new AJHonorCompareResource();
        res.m_resourceID = honorInfo.m_honorID;
        res.m_description = honorInfo.m_honorDesc;
        res .m_honorName = honorInfo.m_honorName;
        res .m_point = honorInfo.m_honorPoint;
        res.m_unlock1 = unlock1;
        res.m_unlock2 = unlock2;
        AddResouce(res);
    }

    /**
     * Scans the first iRetNum entries of astEventArray for a matching dwEventId. With 5 events,
     * each call makes at most 5 comparisons, and AllResponseArrived may call it up to four times
     * per honor.
     */
    private boolean hasUnlocked(long honorID){
        boolean retValue = false;
        for(int j=0; j < m_stGetHonorEventReq.iRetNum; ++j){
            if(honorID == m_stGetHonorEventReq.astEventArray[j].dwEventId){
                retValue = true;
                break;
            }
        }
        return retValue;
    }

    @Override
    public void AllResponseArrived() {
        // Rows are cleared first, so the list is rebuilt from scratch on every call.
        ClearResources();
        if(m_honorInfo == null || m_stGetHonorEventReq == null)
            return;
        int i;
        // Each honor fits exactly one of the four passes, so each honor appears once. For honors A
        // (both), B (only the current user), C (neither) and D (only the compared user), the rows
        // come out in the order A, B, D, C.
        for(i=0; i<m_honorInfo.length; ++i){
            if(m_honorInfo[i].m_hasUnlocked && hasUnlocked(m_honorInfo[i].m_honorID)){
                AddHonorInfo(m_honorInfo[i], true, true);
            }
        }
        for(i=0; i<m_honorInfo.length; ++i){
            if(m_honorInfo[i].m_hasUnlocked && ! hasUnlocked(m_honorInfo[i].m_honorID)){
                AddHonorInfo(m_honorInfo[i], true, false);
            }
        }
        for(i=0; i<m_honorInfo.length; ++i){
            if(!m_honorInfo[i].m_hasUnlocked && hasUnlocked(m_honorInfo[i].m_honorID)){
                AddHonorInfo(m_honorInfo[i], false, true);
            }
        }
        for(i=0; i<m_honorInfo.length; ++i){
            if(!m_honorInfo[i].m_hasUnlocked && !hasUnlocked(m_honorInfo[i].m_honorID)){
                AddHonorInfo(m_honorInfo[i], false, false);
            }
        }
        // m_resouces is empty here when the honor list had no entries, and then one empty-content
        // row is shown instead.
        if(m_resouces.size() == 0){
            AJEmptyContentResource res = new AJEmptyContentResource();
            res.m_emptyDesc = "暂无荣誉，敬请期待！";
            AddResouce(res);
        }
        Reload();
    }

    private TextView m_sectionBarTitle = null;
    private AJImageView m_avatar1ImageView = null;
    private AJImageView m_avatar2ImageView = null;

    /**
     * Stays -1 until DoRequests issues the AJHonorInfo request.
     */
    private int m_honorRequestID = -1;
}
