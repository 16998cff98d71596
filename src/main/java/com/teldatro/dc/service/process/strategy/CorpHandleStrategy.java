/*
 * Turns a crop process string into crop parameters and registers itself in FileHandleFactory under
 * the crop code of ImageHandleEnum. The segment after the first "_" is the crop center: either two
 * comma-separated numbers or a code resolved through ImageCorpDotEnum. An optional third and
 * fourth segment give width and height. For example "corp_10,20_100_50" becomes
 * "x_10,y_20,w_100,h_50", and any non-numeric part throws ShortenException.
 */
package com.teldatro.dc.service.process.strategy;

import com.teldatro.dc.service.process.factory.FileHandleFactory;
import com.teldatro.dc.storage.broker.model.dto.ImageHandleParamDTO;
import com.teldatro.dc.storage.broker.model.enums.ImageCorpDotEnum;
import com.teldatro.dc.storage.broker.model.enums.ImageHandleEnum;
import com.teldatro.dc.storage.broker.model.exception.ShortenException;
import com.teldatro.dc.common.utils.CommonUtil;

/**
 * <p>Title: CorpHandleStrategy</p>
 * <p>Description: 图片裁剪处理  corp,g_0,x_10,y_10,w_20,h_20</p>
 */
public class CorpHandleStrategy extends AbstractFileHandler implements HandleListener {

    /**
     * 图片裁剪处理
     *
     * @param process 处理方式
     */
    @Override
    public ImageHandleParamDTO handle(String process) {
        //1、拆分参数,校验参数的合法性
        String[] params = process.split("_");
        //2、创建处理后的图片参数结果
        ImageHandleParamDTO imageHandleResultDTO = new ImageHandleParamDTO(ImageHandleEnum.IMAGE_CORP.getProcess(), process);
        StringBuilder stringBuilder = new StringBuilder();
        // A bare prefix with no center segment is rejected, so the center is required while width
        // and height are optional.
        if (params.length == 1) {
            throw new ShortenException("裁剪需要指定裁剪中心");
        }
        if (params.length > 1) {
            //3、处理裁剪中心
            String param = params[1];
            if (param.contains(",")) {
                //3.1  x,y
                String[] dotList = param.split(",");
                // Both coordinates must be present and numeric; "10," splits into one element and
                // fails here.
                if (dotList.length <= 1 || !CommonUtil.isNum(dotList[0]) || !CommonUtil.isNum(dotList[1])) {
                    throw new ShortenException("请检查裁剪中心点是否是数字");
                }
                stringBuilder.append("x").append("_").append(dotList[0]);
                stringBuilder.append(",");
                stringBuilder.append("y").append("_").append(dotList[1]);
            } else {
                //3.2  hmiddle middle 这种方式
                String angle = ImageCorpDotEnum.getParamByCode(param);
                if (angle == null) {
                    throw new ShortenException("请检查是否指定了正确的角度");
                }
                stringBuilder.append("g").append("_").append(angle);
            }
        }
        // Width is appended only when a third segment exists, so "corp_10,20" yields just the
        // center part.
        if (params.length > 2) {
            //4、处理宽
            String width = params[2];
            stringBuilder.append(",");
            if (!CommonUtil.isNum(width)) {
                throw new ShortenException("请检查给定的宽是否符合数字的规范");
            }
            stringBuilder.append("w").append("_").append(width);
        }
        if (params.length > 3) {
            //4.1、处理高
            String height = params[3];
            stringBuilder.append(",");
            if (!CommonUtil.isNum(height)) {
                throw new ShortenException("请检查给定的高是否符合数字的规范");
            }
            stringBuilder.append("h").append("_").append(height);
        }
        //5、设置处理后的参数
        imageHandleResultDTO.setParam(stringBuilder.toString());
        return imageHandleResultDTO;
    }

    @Override
    public void notifyAllClass() {
        FileHandleFactory.getInstance().register(ImageHandleEnum.IMAGE_CORP.getCode(), this);
    }
}
