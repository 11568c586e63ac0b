/*
 * Lists the current user's honors for one app, chosen by the "appID" intent extra. DoRequests asks
 * AJHonorInfo for that user's honors and keeps the request ID so that ClearAllRequests can cancel
 * it. The callback, HandleGetHonorInfo, turns each returned HonorInfo into an AJHonorResource and
 * counts the unlocked ones. It then adds either an empty-content row or a section bar showing
 * unlocked/total, and calls Reload. AJHonorCell draws one AJHonorResource, and AJHonorResource
 * names that cell class through GetCellClass.
 */
package com.welvaRen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.welvaRen.AppleJuice;
import com.welvaRen.common.AJHonorInfo;
import com.welvaRen.common.AJHonorXmlParser;
import com.welvaRen.network.AJURLService;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.cells.AJEmptyContentResource;
import com.welvaRen.ui.cells.AJFlipCell;
import com.welvaRen.ui.cells.AJFlipResource;
import com.welvaRen.ui.common.AJImageView;
import com.welvaRen.ui.common.AJListActivity;
import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;
import com.welvaRen.ui.common.customViews.AJSectionView;

import java.util.HashMap;

public class AJHonorActivity extends AJListActivity{
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetTitle("荣誉");
        // AJHonorCell is the same class that AJHonorResource.GetCellClass returns, so honor rows
        // and the template agree.
        SetTemplateCells(AJHonorCell.class);
    }
    
    @Override
    public void DoRequests(){
        // A missing extra reads as 0, and then no request is begun and the list is left unchanged.
        long appID = getIntent().getLongExtra("appID", 0);
        if(appID != 0){
            // The count 1 matches the single honor request started just below.
            BeginRequest(1);
            // The ID is stored because this request is not passed to AddRequest, so
            // ClearAllRequests must cancel it by hand.
            m_honorRequestID = 
                AJHonorInfo.GetInstance().RequestHonorInfo(appID, AppleJuice.GetInstance().m_Uin, 
                    new IRequestCallBack() {
                        public void RequestFinished(HashMap<String, Object> retMap) {
                            HandleGetHonorInfo(retMap);
                        }
                    });
        }
    }
    
    @Override
    protected void ClearAllRequests(){
        super.ClearAllRequests();
        AJHonorInfo.GetInstance().CancelRequest(m_honorRequestID);
    }
    
    /**
     * The fixed view ID is given to the section bar, which is only built when at least one honor
     * came back.
     */
    private final static int SECTION_BAR_ID = 7664178;
    private AJSectionView m_sectionBar;
    private void HandleGetHonorInfo(HashMap<String,Object> retMap){
        // On error, RequestFailed is called and the method returns before ResponseArrived, so the
        // current rows stay as they were.
        Integer errorNo = (Integer)retMap.get("errorNo"); 
        if(errorNo != null){
            RequestFailed(errorNo);
            return;
        }
        ResponseArrived();
        int numUnLocked = 0;
        int numTotalHonors = 0;
        AJHonorXmlParser.HonorInfo[] honors = (AJHonorXmlParser.HonorInfo[])retMap.get("honors");
        // A null array leaves numTotalHonors at 0, which takes the empty-content branch below.
        if(honors != null){
            // Clearing first makes a repeated response replace the rows instead of appending to
            // them.
            ClearResources();
            for(int i=0; i<honors.length; ++i){
                AJHonorResource res = new AJHonorResource();
                res.m_resourceID = honors[i].m_honorID;
                res.m_description = honors[i].m_honorDesc;
                res.m_honorIconURL = honors[i].m_honorIconURL;
                res .m_honorName = honors[i].m_honorName;
                res .m_point = honors[i].m_honorPoint;
                res.m_unlock = honors[i].m_hasUnlocked;
                if(res.m_unlock)
                    ++numUnLocked;
                AddResouce(res);
            }
            numTotalHonors = honors.length;
        }
        if(numTotalHonors == 0){
            ClearResources();
            //加入空资源
            AJEmptyContentResource res = new AJEmptyContentResource();
            res.m_emptyDesc = "暂无荣誉，敬请期待！";
            AddResouce(res);
        }else{
            // For example, 3 unlocked honors out of 10 give a title ending in "3/10".
            String sectionTitle = String.format("已获得%d/%d", numUnLocked, numTotalHonors);
            m_sectionBar = new AJSectionView(this);
            m_sectionBar.setId(SECTION_BAR_ID);
            m_sectionBar.SetTitle(sectionTitle);
            AddSectionBar(m_sectionBar);
        }
        // Both branches end here, so the list is redrawn for an empty result as well as a full
        // one.
        Reload();
    }
    
    public static class AJHonorCell extends AJFlipCell{
        public AJHonorCell(Context context){
            super(context);
            SetContentView("aj_honor_cell");
            m_honorNameTextView = (TextView) findViewById (AJTools.GetIDByName("aj_honor_cell_name"));
            m_pointButtonView = (Button) findViewById (AJTools.GetIDByName("aj_honor_cell_pointButton"));
            m_pointButtonView2 = (Button) findViewById (AJTools.GetIDByName("aj_honor_cell_pointButton2"));
            m_logoImageView = (AJImageView) findViewById (AJTools.GetIDByName("aj_honor_cell_logoImage"));
            m_honoDescTextView = (TextView) findViewById (AJTools.GetIDByName("aj_honor_cell_description"));
            m_positiveContentView = findViewById(AJTools.GetIDByName("aj_honor_cell_positive"));
            m_negativeContentView = findViewById(AJTools.GetIDByName("aj_honor_cell_negative"));
            // This runs after the content views are found, and it fills the drawables that
            // SetIsOdd later applies.
            CreateBackground();
        }
        private TextView m_honorNameTextView = null;
        private Button m_pointButtonView = null;
        private Button m_pointButtonView2 = null;
        private AJImageView m_logoImageView = null;
        private TextView m_honoDescTextView = null;
        @Override
        protected void CreateBackground(){
            // Each drawable is resolved by name through reflection on the class named in
            // AJGlobalInfo.game_R_className. The "up" images serve even rows and the "down" images
            // serve odd rows.
            m_evenBgDrawable = getResources().getDrawable(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_list_up_bg_normal")); 
            m_oddBgDrawable = getResources().getDrawable(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_list_down_bg_normal"));
            m_evenSelBgDrawable = getResources().getDrawable(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_list_up_bg_pressed")); 
            m_oddSelBgDrawable = getResources().getDrawable(AJTools.reflectResouce(AJGlobalInfo.game_R_className, "drawable", "aj_list_down_bg_pressed")); 
        }
        @Override
        public void OnResouceChanged(AJResource newRes) {
            super.OnResouceChanged(newRes);
            AJHonorResource res = (AJHonorResource)newRes;
            m_honorNameTextView.setText(res .m_honorName);
            // An unlocked honor shows a blank button on the unlock box. A locked one shows its
            // points on the lock box, so a locked 20-point honor shows "20".
            m_pointButtonView.setText(res .m_unlock ? "": Integer.toString(res.m_point));
            int unlockImageID = AJTools.GetDrawableByName("aj_unlock_honor_box");
            int lockImageID = AJTools.GetDrawableByName("aj_lock_honor_box");
            m_pointButtonView.setBackgroundResource(res.m_unlock ? unlockImageID : lockImageID);
            m_honoDescTextView.setText(res .m_description);
            // The second button always shows the points, whether the honor is locked or not.
            m_pointButtonView2.setText(Integer.toString(res.m_point));
            m_logoImageView.SetURL(res.m_honorIconURL, res.m_resourceID, 2);
        }
        @Override
        public void DownLoadImages() {
            // This assumes the cell's current resource is an AJHonorResource, and it uses the same
            // ID and the value 2 as the SetURL call in OnResouceChanged.
            AJHonorResource res = (AJHonorResource)m_resource;
            m_logoImageView.LoadWithURL(res.m_honorIconURL, AJURLService.UpdateStrategy.TIME_INTERVAL, 
                    m_resource.m_resourceID, 2);
        }
        @Override
        public void CancelDownLoadImages() {
           m_logoImageView.StopLoading(); 
        }
        @Override
        public void SetIsOdd(boolean isOdd){
            // The positive view takes the normal drawable and the negative view takes the pressed
            // one, each chosen by row parity.
            m_isOdd = isOdd;
            m_positiveContentView.setBackgroundDrawable(isOdd ? m_oddBgDrawable : m_evenBgDrawable);
            m_negativeContentView.setBackgroundDrawable(isOdd ? m_oddSelBgDrawable : m_evenSelBgDrawable);
        }
        private Drawable m_evenSelBgDrawable = null;
        private Drawable m_oddSelBgDrawable = null;
    }
    
    /**
     * Holds one honor's display data, copied field by field from HonorInfo in HandleGetHonorInfo.
     */
    private static class AJHonorResource extends AJFlipResource{
        @Override
        protected Class<? extends AJListCellView> GetCellClass() {
            return AJHonorCell.class;
        }
        public String m_honorName;
        public int m_point;
        public String m_description;
        public boolean m_unlock;
        public String m_honorIconURL;
    }
    
    /**
     * Stays -1 until DoRequests issues a request.
     */
    private int m_honorRequestID = -1;
}
