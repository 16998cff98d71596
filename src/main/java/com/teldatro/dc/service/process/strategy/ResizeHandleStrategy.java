/*
 * Turns a resize process string into resize parameters and registers itself in FileHandleFactory
 * under the resize code of ImageHandleEnum. With no arguments the enum's default parameters are
 * used. One argument gives either a percentage ("resize_p20" becomes "p_20") or a width with lfit
 * mode ("resize_30" becomes "m_lfit,w_30"). Two arguments give fixed mode with width and height
 * ("resize_30_40" becomes "m_fixed,w_30,h_40").
 */
package com.teldatro.dc.service.process.strategy;

import com.teldatro.dc.service.process.factory.FileHandleFactory;
import com.teldatro.dc.storage.broker.model.dto.ImageHandleParamDTO;
import com.teldatro.dc.storage.broker.model.enums.ImageHandleEnum;
import com.teldatro.dc.storage.broker.model.exception.ShortenException;
import com.teldatro.dc.common.utils.CommonUtil;

/**
 * <p>Title: ResizeHandleStrategy</p>
 * <p>Description: 尺寸调整处理策略</p>
 */
public class ResizeHandleStrategy extends AbstractFileHandler implements HandleListener {
    @Override
    public ImageHandleParamDTO handle(String process) {
        //解析参数
        String[] params = process.split("_");
        ImageHandleParamDTO imageHandleResultDTO = new ImageHandleParamDTO(ImageHandleEnum.IMAGE_RESIZE.getProcess(), process);
        if (params.length == 1) {
            imageHandleResultDTO.setParam(ImageHandleEnum.IMAGE_RESIZE.getDefaultParams());
            return imageHandleResultDTO;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (params.length == 2) {
            String param = params[1];  // p_20
            // 固定宽高resize  w_30,h_30
            // 只设定宽或者高  w_30
            // 按比例缩小/放大   p_20
            if (param.contains("p")) {
                stringBuilder.append("p").append("_");
                // Every "p" is stripped before the numeric check, so only the digits are validated
                // and appended after "p_".
                param = param.replace("p", "");
            } else {
                stringBuilder.append("m_" + "lfit").append(",");
                stringBuilder.append("w").append("_");
            }
            if (!CommonUtil.isNum(param)) {
                throw new ShortenException("请检查参数" + param + "是否符合数字的规范");
            }
            stringBuilder.append( param);
        }
        if (params.length == 3) {
            String width = params[1];
            String height = params[2];
            stringBuilder.append("m_" + "fixed").append(",");
            if (!CommonUtil.isNum(width) || !CommonUtil.isNum(height)) {
                throw new ShortenException("请检查给定的宽或者高是否符合数字的规范");
            }
            stringBuilder.append("w").append("_").append(width);
            stringBuilder.append(",");
            stringBuilder.append("h").append("_").append(height);
        }
        imageHandleResultDTO.setParam(stringBuilder.toString());
        return imageHandleResultDTO;
    }

    @Override
    public void notifyAllClass() {
        FileHandleFactory.getInstance().register(ImageHandleEnum.IMAGE_RESIZE.getCode(), this);
    }
}
