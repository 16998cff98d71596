/*
 * Keeps sends in three lists: queued by send, in progress, and completed. Each poll sleeps only
 * when nothing is queued, starts every queued send that is not yet completed, and empties the
 * queue. It then moves sends whose receiveResult is true from in progress to completed.
 */
package com.teldatro.dc.service.carrier.send;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Selector implements Selectable{

    private List<Send> prepareSend;

    private List<Send> sending;

    private List<Send> completeSend;

    public Selector() {
        prepareSend = new ArrayList<>();
        sending = new ArrayList<>();
        completeSend = new ArrayList<>();
    }


    @Override
    public List<Send> completedSend() {
        return completeSend;
    }

    @Override
    public List<Send> sending() {
        return sending;
    }

    @Override
    public void send(Send send) {
        prepareSend.add(send);
    }

    @Override
    public void poll(long pollTimeout) {
        // With an empty queue, the sleep paces the caller's loop; catching the
        // InterruptedException here leaves the thread's interrupt flag cleared.
        if (prepareSend.isEmpty()) {
            try {
                // 没有待发送的请求时等待一段时间
                Thread.sleep(pollTimeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for(Send send : prepareSend){
            if(!send.completed()){
                attemptSend(send);
            }
        }
        // Sends skipped because completed() was already true are dropped here and reach neither
        // list.
        prepareSend.clear();

        finishSending();
    }

    private void finishSending() {
        if(sending.isEmpty()){
            return;
        }
        Iterator<Send> iterator = sending.iterator();
        while (iterator.hasNext()){
            Send send = iterator.next();
            if(send.receiveResult()){
                completeSend.add(send);
                iterator.remove();
            }
        }
    }

    private void attemptSend(Send send) {
        send.process();
        if(send.receiveResult()){
            completeSend.add(send);
        } else {
            sending.add(send);
        }
    }
}
