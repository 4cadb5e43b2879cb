/*
 * Gives ad models a random id only when their detail calls for one, checking in order the
 * interaction or show type, the duration of the first material, and the link type.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

public class IdUtils {
    /**
     * 生成Id
     * @return
     * 返回Id
     */
    public static String generateId() {
        // Random UUID text with every match of the Base64DecryptUtils string removed, since
        // String.replace replaces all matches, not only the first.
        return UUID.randomUUID().toString().replace(Base64DecryptUtils.decrypt(new byte[]{}, 231),"");
    }

    /**
     * 给单个AdModel分配唯一ID
     * @param adModel
     * 需要分配Id的AdModel
     */
    public static void assignId(AdModel adModel){
        // Models without detail are left unchanged. The first rule overwrites any id already
        // present, and the later rules run only while the id is still empty, so at most one rule
        // sets it. For example, interaction type 0, show type 0 and a first-material duration of
        // 15 get an id from the duration rule, while a duration of exactly 10 gets one only if the
        // link type is 1.
        if (adModel != null){
            if (adModel.getDetail() != null){
                AdDetail adDetail = adModel.getDetail();
                int interactType = adDetail.getInteractType();
                int showType = adDetail.getShowType();
                //存在交互类型或展示类型时分配Id
                if (interactType != 0 || showType != 0){
                    adModel.setId(generateId());
                }
                //首个素材时长大于10时分配Id
                if (TextUtils.isEmpty(adModel.getId())){
                    List<AdMaterial> materials = adModel.getDetail().getMaterials();
                    if (materials != null && materials.size() > 0){
                        AdMaterial adMaterial = materials.get(0);
                       if (adMaterial != null && adMaterial.getDuration() > 10){
                           adModel.setId(generateId());
                       }

                    }
                }
                //链接类型为1时分配Id
                if (TextUtils.isEmpty(adModel.getId())){
                    if (adDetail.getLinkType() == 1){
                        adModel.setId(generateId());
                    }

                }
            }
        }
    }

    /**
     * 给多个AdModel分配唯一ID
     * @param adModels
     * 需要给多个AdModel分配唯一Id
     */
    public static void assignIds(List<AdModel> adModels){
        // Null or empty lists do nothing; a null entry is skipped inside assignId.
        if (adModels == null || adModels.isEmpty()){
            return;
        }
        for (AdModel temp : adModels){
            assignId(temp);
        }
    }
}
