/*
 * Starts a background thread that forwards records queued before startup to the shared Kafka
 * producer. The thread loops forever. While the container or the producer is not ready, or the
 * queue is empty, it sleeps 100 ms. Otherwise it polls one record and sends it.
 */
package com.teldatro.dc.log.kafka.producer.sdk.kafka;

import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.clients.producer.ProducerRecord;

public class DefferedLogSender {

    private Thread worker;

    public DefferedLogSender() {
        initWorker();
    }

    /**
     * Every call starts another forwarding thread, because the constructor starts one.
     */
    public static void INIT(){
        new DefferedLogSender();
    }

    private void initWorker(){
        worker = new Thread(this::run);
        worker.setName("log-kafka-producer");
        // As a daemon thread, it does not keep the JVM alive at shutdown.
        worker.setDaemon(true);
        worker.start();
    }

    // Drains records queued before startup once the container and the producer are ready.
    private void run(){
        while (true){
            if(EnvironmentHolder.isContainerReady() && CommonKafkaProducer.isReady()){
                ProducerRecord<String,String> record = InitializeBeforeContainerInitializationQueue.getInstance().poll();
                // An empty queue means a 100 ms wait before the next poll, rather than a busy
                // spin.
                if(Objects.isNull(record)){
                    try {
                        TimeUnit.MILLISECONDS.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and then ignored, so the loop keeps running.
                        e.printStackTrace();
                    }
                    continue;
                }

                CommonKafkaProducer.getInstance().send(record);
            }else{
                try {
                    TimeUnit.MILLISECONDS.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
