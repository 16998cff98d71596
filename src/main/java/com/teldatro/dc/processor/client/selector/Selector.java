/*
 * Stages Send objects and drives them through a poll cycle. send only stages a Send. poll uploads
 * each staged one that is not yet completed. Each uploaded Send then goes into completedSend,
 * failSend or sending, depending on whether its result has arrived and whether it succeeded. Sends
 * left in sending are checked again on every later poll until a result arrives. The three result
 * lists are returned directly and are not cleared here.
 */
package com.teldatro.dc.processor.client.selector;

import com.teldatro.dc.processor.send.Send;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 选择待发送的数据并执行上传操作
 * @Title: Selector
 * @Package com.teldatro.dc.processor.client.selector
 */
public class Selector implements Selectable {
    private List<Send> completedSend;
    private List<Send> prepareSend;
    private List<Send> sending;
    private List<Send> failSend;

    public Selector() {
        completedSend = new ArrayList<>();
        sending = new ArrayList<>();
        failSend = new ArrayList<>();
        prepareSend = new ArrayList<>();
    }

    @Override
    public void flush() {
    }

    @Override
    public void send(Send send) {
        prepareSend.add(send);
    }

    @Override
    public void poll(long pollTimeout) {
        // The full timeout is slept only when nothing is staged or pending; otherwise poll goes
        // straight to work without waiting.
        if (prepareSend.isEmpty() && sending.isEmpty()) {
            try {
                Thread.sleep(pollTimeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (Send send: prepareSend) {
            if (!send.completed()) {
                attemptSend(send);
            }
        }
        // Every staged send has now been uploaded or skipped as already completed, so clearing
        // keeps the next poll from uploading it again.
        prepareSend.clear();

        // 操作已发出但未结束的
        finishSending();
    }

    /**
     * 将正在上传的图片处理一下
     */
    private void finishSending() {
        if (sending.isEmpty()) {
            return;
        }
        // Removing through the iterator lets finished sends leave the list during the walk without
        // a ConcurrentModificationException.
        Iterator<Send> iterator = this.sending.iterator();
        while (iterator.hasNext()) {
            Send send = iterator.next();
            if (send.receiveResult()) {
                if (send.uploadSuccess()) {
                    completedSend.add(send);
                } else {
                    failSend.add(send);
                }
                iterator.remove();
            }
        }
    }

    @Override
    public List<Send> completedSend() {
        return completedSend;
    }

    @Override
    public List<Send> sending() {
        return sending;
    }

    @Override
    public List<Send> failSend() {
        return failSend;
    }

    /**
     * Uploads, then sorts by whether a result came back at once: a finished upload goes straight
     * to completed or failed, any other waits in sending for finishSending.
     */
    private void attemptSend(Send send) {
        send.upload();
        if (send.receiveResult()) {
            if (send.uploadSuccess()) {
                completedSend.add(send);
            } else {
                failSend.add(send);
            }
        } else {
            sending.add(send);
        }
    }
}
