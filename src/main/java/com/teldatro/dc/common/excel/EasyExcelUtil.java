package com.teldatro.dc.common.excel;

import com.alibaba.excel.EasyExcel;

import java.io.File;
import java.util.List;

/**
 * Excel读取工具
 */
public class EasyExcelUtil {

    /**
     * Reads every row of one sheet into the head class.
     *
     * @param file          excel文件
     * @param sheetNo       工作表序号，从0开始
     * @param headRowNumber 表头行数，null为1行
     * @param head          行数据类
     * @param password      文件密码，null为没有密码
     */
    public static <T> List<T> doImportProcess(File file, int sheetNo, Integer headRowNumber, Class<T> head, String password) {
        // doReadSync loads the whole sheet into a list before returning. With headRowNumber 2, the
        // first two rows are skipped as header.
        return EasyExcel.read(file).password(password).head(head).sheet(sheetNo)
                .headRowNumber(headRowNumber == null ? 1 : headRowNumber).doReadSync();
    }
}
